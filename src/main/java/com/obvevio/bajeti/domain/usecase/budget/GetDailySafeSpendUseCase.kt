package com.obvevio.bajeti.domain.usecase.budget

import com.obvevio.bajeti.domain.util.DateProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * "Daily safe spend" = remaining budget ÷ days left in the month, today included.
 * Null if there's no budget set yet.
 */
class GetDailySafeSpendUseCase @Inject constructor(
    private val getBudgetProgress: GetBudgetProgressUseCase,
    private val dateProvider: DateProvider,
) {
    suspend operator fun invoke(monthId: String): Long? {
        // Uses only the first progress snapshot, so later changes are not followed.
        val progress = getBudgetProgress(monthId).first()
        if (progress.totalBudget <= 0) return null
        val range = dateProvider.monthRange(monthId)
        // Today counts as a day, so a daysRemaining of 9 divides by 10.
        val daysInclusiveToday = range.daysRemaining(dateProvider.now()) + 1
        // Long division truncates, so 1000 over 3 days gives 333.
        return progress.remainingAmount / daysInclusiveToday
    }
}
