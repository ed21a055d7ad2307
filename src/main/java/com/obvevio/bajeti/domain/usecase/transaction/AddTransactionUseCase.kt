/*
 * Rejects non-positive amounts, stores a new transaction through the repository, then runs the
 * budget threshold check for its category, reporting the outcome as a Result.
 */
package com.obvevio.bajeti.domain.usecase.transaction

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.usecase.budget.CheckBudgetThresholdUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AddTransactionUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val transactionRepository: TransactionRepository,
    private val checkBudgetThreshold: CheckBudgetThresholdUseCase
) {
    suspend operator fun invoke(transaction: Transaction): Result<Unit> {
        // Zero and negative amounts fail before any storage, so nothing is written; for example
        // amount 0L returns a failure carrying the localized message.
        if (transaction.amount <= 0L) {
            return Result.failure(
                IllegalArgumentException(context.getString(R.string.error_amount_must_be_positive))
            )
        }
        
        // Any exception from insert or the threshold check becomes a failure; insert runs first,
        // so a failing check still leaves the row stored.
        return runCatching {
            transactionRepository.insert(transaction)
            checkBudgetThreshold(transaction.categoryId)
        }
    }
}
