/*
 * Resolves a month id to a date range once, then merges three repository flows for that range (the
 * income total, the expense total and the per-category expense totals) into a single
 * MonthlySummary stream.
 */
package com.obvevio.bajeti.domain.usecase.insights

import com.obvevio.bajeti.domain.model.MonthlySummary
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.util.DateProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Summarizes income, expense, and per-category spending for a month.
 */
class GetMonthlySummaryUseCase @Inject constructor(
    private val transactionRepository: TransactionRepository,
    private val dateProvider: DateProvider,
) {
    operator fun invoke(monthId: String): Flow<MonthlySummary> {
        val range = dateProvider.monthRange(monthId)
        // combine emits only after all three flows have emitted, then again on each later change,
        // using the latest value from each.
        return combine(
            transactionRepository.getTotalByType(TransactionType.INCOME, range),
            transactionRepository.getTotalByType(TransactionType.EXPENSE, range),
            transactionRepository.getCategoryTotals(TransactionType.EXPENSE, range),
        ) { income, expense, spending ->
            MonthlySummary(
                monthId,
                income ?: 0L,
                expense ?: 0L,
                spending,
            )
        }
    }
}
