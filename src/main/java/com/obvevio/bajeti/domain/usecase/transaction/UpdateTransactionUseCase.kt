/*
 * Rejects non-positive amounts, stamps the transaction's update time from the injected
 * DateProvider, writes it with upsert, then checks its category's budget threshold, returning the
 * outcome as a Result.
 */
package com.obvevio.bajeti.domain.usecase.transaction

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.usecase.budget.CheckBudgetThresholdUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class UpdateTransactionUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val transactionRepository: TransactionRepository,
    private val checkBudgetThreshold: CheckBudgetThresholdUseCase,
    private val dateProvider: DateProvider
) {
    suspend operator fun invoke(transaction: Transaction): Result<Unit> {
        // Same positive-amount rule as on add; a rejected update never reaches the repository.
        if (transaction.amount <= 0L) {
            return Result.failure(
                IllegalArgumentException(context.getString(R.string.error_amount_must_be_positive))
            )
        }
        
        return runCatching {
            // Only updatedAt is replaced; every other field keeps the caller's value.
            val updatedTransaction = transaction.copy(updatedAt = dateProvider.now())
            transactionRepository.upsert(updatedTransaction)
            // The check runs for the incoming categoryId only; a category the transaction
            // previously belonged to is not rechecked here.
            checkBudgetThreshold(transaction.categoryId)
        }
    }
}
