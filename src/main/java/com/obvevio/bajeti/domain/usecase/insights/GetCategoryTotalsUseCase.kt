/*
 * Passes a date range and a transaction type, expense unless the caller says otherwise, straight
 * to the repository and returns its per-category totals flow unchanged.
 */
package com.obvevio.bajeti.domain.usecase.insights

import com.obvevio.bajeti.domain.model.CategorySpend
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.TransactionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Per-category totals within a [DateRange].
 */
class GetCategoryTotalsUseCase @Inject constructor(
    private val transactionRepository: TransactionRepository,
) {
    /**
     * The default type lets callers ask for spending with only a range.
     */
    operator fun invoke(
        range: DateRange,
        type: TransactionType = TransactionType.EXPENSE,
    ): Flow<List<CategorySpend>> =
        transactionRepository.getCategoryTotals(type, range)
}
