/*
 * Fills the test database with rows of each kind, backs them up to JSON, deletes all and restores,
 * and requires the restored data to equal the earlier snapshot. A truncated JSON must then fail to
 * restore and leave the data as it was.
 */
package com.obvevio.bajeti.data.local

import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.usecase.backup.BackupRestoreUseCase
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    private val t = TestDatabase()
    private val useCase = BackupRestoreUseCase(t.transactions, t.categories, t.budgets, t.savings, t.debts, t.summaryCache)

    /**
     * Compared with equals as one list, so every field of every row, ids included, must come back
     * the same.
     */
    private suspend fun snapshot() = listOf(
        t.categories.getAllOnce(), t.transactions.getAllOnce(), t.budgets.getAllOnce(),
        t.savings.getAllOnce(), t.debts.getAllOnce(),
    )

    @Test
    fun backupDeleteAllRestoreGivesBackTheSameDataAndBrokenJsonKeepsIt() = runBlocking {
        // The instant carries 123 ms, so the equality after restore also needs dates kept to the
        // millisecond.
        val at = Instant.ofEpochMilli(1_767_225_600_123)
        val kuku = t.categories.add(Category(name = "Kuku", icon = "🐔", type = TransactionType.INCOME, colorHex = "#FF0000"))
        val txId = t.transactions.insert(Transaction(amount = 700, type = TransactionType.INCOME, categoryId = kuku, walletId = 3, note = "mayai", date = at, updatedAt = at))
        t.transactions.insert(Transaction(amount = 90, type = TransactionType.EXPENSE, categoryId = 1, note = null, date = at))
        t.budgets.upsert(Budget(categoryId = 1, month = "2026-01", amount = 50_000, reminderThreshold = 70, lastNotifiedLevel = 70))
        t.savings.upsert(SavingsGoal(name = "Ada", icon = "🎓", targetAmount = 9_000, currentAmount = 400, deadline = at, createdAt = at))
        // The debt refers to txId, so restore must give the transaction back its old id for the
        // snapshot to match.
        t.debts.upsert(Debt(personName = "Juma", amount = 300, direction = DebtDirection.OWED_BY_ME, isSettled = true, note = "chai", createdAt = at, settlementTransactionId = txId))
        val before = snapshot()

        val json = useCase.backup()
        useCase.deleteAll()
        // deleteAll leaves fifteen categories, one fewer than the sixteen before (fifteen seeded
        // plus Kuku), and every other list empty.
        assertEquals(listOf(15, 0, 0, 0, 0), snapshot().map { it.size })

        assertTrue(useCase.restore(json).isSuccess)
        assertEquals(before, snapshot())

        // Dropping the last ten characters breaks the JSON; the failed restore must leave
        // everything as the successful one left it.
        assertTrue(useCase.restore(json.dropLast(10)).isFailure)
        assertEquals(before, snapshot())
    }
}
