/*
 * Checks a monthly budget amount, then saves it for a category through the repository, reporting
 * the outcome as a Result instead of throwing. It reads any existing budget for that category and
 * month first, so saving again overwrites that budget.
 */
package com.obvevio.bajeti.domain.usecase.budget

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.repository.BudgetRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SetBudgetUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val budgetRepository: BudgetRepository
) {
    suspend operator fun invoke(categoryId: Long, month: String, amount: Long, reminderThreshold: Int): Result<Unit> {
        // A zero or negative amount fails here with a localized message, before the repository is
        // touched at all.
        if (amount <= 0) return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_valid_amount)))
        // Reuse the existing row's id so the upsert replaces it instead of adding a second budget.
        val existing = budgetRepository.getForCategoryMonthNow(categoryId, month)
        // Only the upsert runs inside runCatching, and map then turns its return value into Unit.
        return runCatching {
            budgetRepository.upsert(
                Budget(
                    id = existing?.id ?: 0,
                    categoryId = categoryId,
                    month = month,
                    amount = amount,
                    reminderThreshold = reminderThreshold,
                    0
                )
            )
        }.map { }
    }
}
