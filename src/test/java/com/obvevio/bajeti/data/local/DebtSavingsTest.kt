/*
 * Checks that settling a debt and contributing to a savings goal each write a transaction and move
 * wallet 1's balance, and that unsettling undoes that write.
 */
package com.obvevio.bajeti.data.local

import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.usecase.debt.AddDebtUseCase
import com.obvevio.bajeti.domain.usecase.debt.SettleDebtUseCase
import com.obvevio.bajeti.domain.usecase.savings.AddSavingsGoalUseCase
import com.obvevio.bajeti.domain.usecase.savings.ContributeToSavingsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebtSavingsTest {

    private val t = TestDatabase()

    @Test
    fun settlingWritesTheEntryAndUnsettlingRemovesItAndRestoresTheBalance() = runBlocking {
        // A 5,000 debt owed to the user, with both trailing arguments null; the use case returns
        // the new debt's id.
        val id = AddDebtUseCase(t.context, t.debts, t.dates)("Asha", 5_000, DebtDirection.OWED_TO_ME, null, null).getOrThrow()
        val settle = SettleDebtUseCase(t.context, t.debts, t.transactions, t.categories, t.dates)

        // Settling writes one 5,000 income in the "other" category, raising wallet 1 from 0 to
        // 5,000, and stores that entry's id on the debt.
        settle(id, true).getOrThrow()
        val entry = t.transactions.getAllOnce().single()
        assertEquals(TransactionType.INCOME, entry.type)
        assertEquals(5_000L, entry.amount)
        assertEquals(t.categories.getByDefaultKey("other")!!.id, entry.categoryId)
        assertEquals(5_000L, t.balance(1))
        assertEquals(entry.id, t.debts.getById(id)!!.settlementTransactionId)

        // Unsettling deletes that entry, so wallet 1 drops back to 0 and the debt loses its link.
        settle(id, false).getOrThrow()
        assertTrue(t.transactions.getAllOnce().isEmpty())
        assertEquals(0L, t.balance(1))
        val debt = t.debts.getById(id)!!
        assertFalse(debt.isSettled)
        assertNull(debt.settlementTransactionId)
    }

    @Test
    fun contributionRecordsAnExpenseInAkibaAndRaisesTheGoal() = runBlocking {
        val goalId = AddSavingsGoalUseCase(t.context, t.savings, t.dates)("Simu", "📱", 100_000, t.dates.now()).getOrThrow()

        // Contributing 20,000 writes an expense in the savings_contribution category, so wallet 1
        // goes from 0 to -20,000 while the goal's current amount goes from 0 to 20,000.
        ContributeToSavingsUseCase(t.context, t.savings, t.transactions, t.categories, t.dates)(goalId, 20_000).getOrThrow()

        val entry = t.transactions.getAllOnce().single()
        assertEquals(TransactionType.EXPENSE, entry.type)
        assertEquals(20_000L, entry.amount)
        assertEquals("savings_contribution", t.categories.getById(entry.categoryId)!!.defaultKey)
        assertEquals(-20_000L, t.balance(1))
        assertEquals(20_000L, t.savings.getById(goalId)!!.currentAmount)
    }
}
