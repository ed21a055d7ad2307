/*
 * Checks that adding, editing and deleting transactions move wallet balances, that a category
 * still in use cannot be deleted, that budget thresholds count only this month's expenses and
 * notify each level once, and that the daily safe spend divides the budget by the days left.
 * AddTransactionUseCase is given the CheckBudgetThresholdUseCase, so every add runs the threshold
 * check, which reports to RecordingNotifier.
 */
package com.obvevio.bajeti.data.local

import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.usecase.budget.CheckBudgetThresholdUseCase
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetProgressUseCase
import com.obvevio.bajeti.domain.usecase.budget.GetDailySafeSpendUseCase
import com.obvevio.bajeti.domain.usecase.category.DeleteCategoryUseCase
import com.obvevio.bajeti.domain.usecase.transaction.AddTransactionUseCase
import com.obvevio.bajeti.domain.usecase.transaction.DeleteTransactionUseCase
import com.obvevio.bajeti.domain.usecase.transaction.UpdateTransactionUseCase
import com.obvevio.bajeti.domain.util.BudgetNotifier
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionWalletTest {

    /** Records each threshold notification as (level, spent, overBy). */
    private class RecordingNotifier : BudgetNotifier {
        /**
         * Kept in the order the check made the calls, so the test can compare the whole sequence.
         */
        val calls = mutableListOf<Triple<Int, Long, Long>>()
        override suspend fun notifyThreshold(categoryId: Long, level: Int, budget: Long, spent: Long, overBy: Long) {
            calls += Triple(level, spent, overBy)
        }
    }

    private val t = TestDatabase()
    private val notifier = RecordingNotifier()
    private val check = CheckBudgetThresholdUseCase(t.transactions, t.budgets, notifier, t.dates)
    private val add = AddTransactionUseCase(t.context, t.transactions, check)

    @Test
    fun addEditDeleteMoveTheWalletBalanceAndAUsedCategoryCannotBeDeleted() = runBlocking {
        val food = t.categories.getByDefaultKey("food")!!
        val expense = Transaction(
            amount = 1_000, type = TransactionType.EXPENSE, categoryId = food.id, walletId = 2, note = "sokoni", date = t.dates.now()
        )
        add(expense).getOrThrow()
        // The 1,000 expense on wallet 2 takes its balance from 0 to -1,000.
        assertEquals(-1_000L, t.balance(2))

        val stored = t.transactions.getAllOnce().single()
        // Moving the entry to wallet 1 at 300 gives wallet 2 its 1,000 back, to 0, and takes 300
        // from wallet 1, to -300.
        UpdateTransactionUseCase(t.context, t.transactions, check, t.dates)(stored.copy(amount = 300, walletId = 1)).getOrThrow()
        assertEquals(0L, t.balance(2))
        assertEquals(-300L, t.balance(1))

        val deleteCategory = DeleteCategoryUseCase(t.context, t.categories)
        // The stored transaction still uses food, so the delete fails and the category stays.
        assertTrue(deleteCategory(food).isFailure)
        assertNotNull(t.categories.getById(food.id))

        // Deleting the entry brings wallet 1 back to 0 and leaves food unused, so the second
        // delete succeeds.
        DeleteTransactionUseCase(t.transactions)(stored.id)
        assertEquals(0L, t.balance(1))
        assertTrue(deleteCategory(food).isSuccess)
        assertNull(t.categories.getById(food.id))
    }

    @Test
    fun budgetThresholdCountsThisMonthsExpensesOnlyAndNotifiesEachLevelOnce() = runBlocking {
        val food = t.categories.getByDefaultKey("food")!!
        val month = t.dates.currentMonthId()
        t.budgets.upsert(Budget(categoryId = food.id, month = month, amount = 1_000))
        val range = t.dates.monthRange(month)
        fun tx(amount: Long, type: TransactionType, at: Instant) =
            Transaction(amount = amount, type = type, categoryId = food.id, note = null, date = at)

        // Against the 1,000 budget: the income and the expense 1 ms before the month start are not
        // counted; 800 at range.end counts, and 80% crosses level 80; 50 at range.start makes 850,
        // 85%, with no new level; 250 now makes 1,100, 110%, past level 100 and over by 100.
        add(tx(5_000, TransactionType.INCOME, t.dates.now())).getOrThrow()
        add(tx(5_000, TransactionType.EXPENSE, range.start.minusMillis(1))).getOrThrow()
        add(tx(800, TransactionType.EXPENSE, range.end)).getOrThrow()
        add(tx(50, TransactionType.EXPENSE, range.start)).getOrThrow()
        add(tx(250, TransactionType.EXPENSE, t.dates.now())).getOrThrow()

        assertEquals(listOf(Triple(80, 800L, 0L), Triple(100, 1_100L, 100L)), notifier.calls)
    }

    @Test
    fun dailySafeSpendDividesTheRemainingBudgetByTheDaysLeftIncludingToday() = runBlocking {
        val month = t.dates.currentMonthId()
        t.budgets.upsert(Budget(categoryId = 1, month = month, amount = 3_100_000))
        val today = LocalDate.now()
        // Days left counting today, e.g. on the 10th of a 31-day month 31 - 10 + 1 = 22, so the
        // expected value is 3,100,000 / 22 = 140,909 by Long division.
        val daysLeft = today.lengthOfMonth() - today.dayOfMonth + 1

        val safe = GetDailySafeSpendUseCase(GetBudgetProgressUseCase(t.budgets, t.transactions, t.dates), t.dates)(month)

        assertEquals(3_100_000L / daysLeft, safe)
    }
}
