/*
 * Removes a stored transaction, given either the object itself or its id.
 */
package com.obvevio.bajeti.domain.usecase.transaction

import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.repository.TransactionRepository
import javax.inject.Inject

class DeleteTransactionUseCase @Inject constructor(
    private val transactionRepository: TransactionRepository
) {
    suspend operator fun invoke(transaction: Transaction) {
        transactionRepository.delete(transaction)
    }

    suspend operator fun invoke(id: Long) {
        // An id with no stored transaction is ignored: no delete is issued and no error is
        // returned.
        transactionRepository.getById(id)?.let {
            transactionRepository.delete(it)
        }
    }
}
