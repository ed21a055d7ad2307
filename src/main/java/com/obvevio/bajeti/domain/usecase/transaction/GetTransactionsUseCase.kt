/*
 * Passes through the repository's stream of transactions within a date range, adding no filtering
 * or mapping, so collectors see whatever lists the repository emits.
 */
package com.obvevio.bajeti.domain.usecase.transaction

import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.repository.TransactionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetTransactionsUseCase @Inject constructor(
    private val transactionRepository: TransactionRepository
) {
    operator fun invoke(range: DateRange): Flow<List<Transaction>> = 
        transactionRepository.getByDateRange(range)
}
