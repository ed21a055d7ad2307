/*
 * Checks what the seeding callback writes on first open: fifteen categories, twelve of them
 * default expenses, the "other" default named Mengineyo, and wallets with ids 1 to 7, the first
 * named Pesa Taslimu with no provider.
 */
package com.obvevio.bajeti.data.local

import com.obvevio.bajeti.domain.model.TransactionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseSeedingTest {

    @Test
    fun firstOpenSeedsDefaultCategoriesAndWalletsWithCashFirst() = runBlocking {
        val t = TestDatabase()
        val categories = t.categories.getAllOnce()
        assertEquals(15, categories.size)
        assertEquals(12, categories.count { it.type == TransactionType.EXPENSE && it.isDefault })
        assertEquals("Mengineyo", t.categories.getByDefaultKey("other")!!.name)

        val wallets = t.wallets.getAll().first()
        // Ids start at 1 in this order, so wallet 1 is the one the other tests read through
        // balance(1).
        assertEquals((1L..7L).toList(), wallets.map { it.id })
        assertEquals("Pesa Taslimu", wallets.first().name)
        assertNull(wallets.first().provider)
    }
}
