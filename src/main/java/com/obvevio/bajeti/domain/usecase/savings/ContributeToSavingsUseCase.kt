/*
 * Records a deposit into a savings goal as two writes: first an expense transaction filed under a
 * savings category, then an increase to the goal's contribution total. ensureAkibaCategory looks
 * up or creates that category first. An amount of zero or less fails before any repository call,
 * and repository errors come back as a failed Result.
 */
package com.obvevio.bajeti.domain.usecase.savings

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.SavingsRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ContributeToSavingsUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val savingsRepository: SavingsRepository,
    private val transactionRepository: TransactionRepository,
    private val categoryRepository: CategoryRepository,
    private val dateProvider: DateProvider,
) {
    suspend operator fun invoke(goalId: Long, amount: Long): Result<Unit> {
        if (amount <= 0L) {
            return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_valid_amount)))
        }
        return runCatching {
            val goal = savingsRepository.getById(goalId)

            // Record as expense transaction.
            val akibaCategoryId = ensureAkibaCategory()
            transactionRepository.insert(
                Transaction(
                    amount = amount,
                    type = TransactionType.EXPENSE,
                    categoryId = akibaCategoryId,
                    note = goal?.let { context.getString(R.string.savings_contribution_note, it.name) }
                        ?: context.getString(R.string.savings_contribution_note_generic),
                    date = dateProvider.now(),
                ),
            )
            savingsRepository.addContribution(goalId, amount)
        }
    }

    /**
     * Resolves the category in three steps: first by AKIBA_CATEGORY_KEY, then by a
     * case-insensitive name match such as a user category called "akiba". Only if both fail does
     * it add a new default category tagged with the key, so later calls find it on the first
     * lookup.
     */
    private suspend fun ensureAkibaCategory(): Long {
        // Try to find existing Akiba category.
        categoryRepository.getByDefaultKey(AKIBA_CATEGORY_KEY)?.let { return it.id }
        categoryRepository.getAllOnce().firstOrNull {
            it.name.equals(AKIBA_CATEGORY_NAME, ignoreCase = true)
        }?.let { return it.id }
        // Create it.
        return categoryRepository.add(
            Category(
                name = AKIBA_CATEGORY_NAME,
                icon = "🐖",
                type = TransactionType.EXPENSE,
                isDefault = true,
                defaultKey = AKIBA_CATEGORY_KEY,
            ),
        )
    }
}
