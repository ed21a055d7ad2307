/*
 * Sends at most one notification per level a category's budget reaches in the current month. It
 * turns this month's spending into a percentage of the budget and maps it to 0, the reminder
 * threshold or 100. It notifies only when that level is above the stored one, then saves the new
 * level, so later calls stay silent until a higher level is reached.
 */
package com.obvevio.bajeti.domain.usecase.budget

import com.obvevio.bajeti.domain.repository.BudgetRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.util.BudgetNotifier
import com.obvevio.bajeti.domain.util.DateProvider
import javax.inject.Inject

class CheckBudgetThresholdUseCase @Inject constructor(
    private val transactionRepository: TransactionRepository,
    private val budgetRepository: BudgetRepository,
    private val notifier: BudgetNotifier,
    private val dateProvider: DateProvider
) {
    suspend operator fun invoke(categoryId: Long) {
        val month = dateProvider.currentMonthId()
        // No budget for this category and month means there is nothing to check.
        val budget = budgetRepository.getForCategoryMonthNow(categoryId, month) ?: return
        // A zero or negative amount is skipped, which also keeps the division below from dividing
        // by zero.
        if (budget.amount <= 0L) return
        val spent = transactionRepository.getSpentForCategoryNow(
            categoryId,
            dateProvider.monthRange(month)
        )
        // Integer division truncates: spent 7,999 of 10,000 gives 79, which stays under a
        // threshold of 80.
        val percent = (spent * 100 / budget.amount).toInt()
        // With threshold 80 and budget 10,000, spent 8,500 gives 85 and level 80, while spent
        // 12,000 gives 120 and level 100.
        val newHigherLevel = when {
            percent >= 100 -> 100
            percent >= budget.reminderThreshold -> budget.reminderThreshold
            else -> 0
        }
        // An equal or lower level was already announced; last 80 and new 80 returns here.
        if (newHigherLevel <= budget.lastNotifiedLevel) return
        // Only level 100 reports an overspend: spent 12,000 against 10,000 gives 2,000.
        val overAmount = if (newHigherLevel == 100) (spent - budget.amount).coerceAtLeast(0L) else 0L
        notifier.notifyThreshold(categoryId, newHigherLevel, budget.amount, spent, overAmount)
        // Saved after notifying so the same level is not sent twice; if notifyThreshold throws,
        // the stored level stays as it was.
        budgetRepository.updateLastNotifiedLevel(budget.id, newHigherLevel)
    }
}
