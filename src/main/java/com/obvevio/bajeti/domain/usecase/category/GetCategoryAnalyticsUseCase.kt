/*
 * Builds a live stream of spending analytics for one category over the current month. A one-shot
 * category lookup is combined with the repository's transaction stream for that month, filtered to
 * the category. The result is null when the category is missing; otherwise it holds the total
 * spent, the count and the first five transactions.
 */
package com.obvevio.bajeti.domain.usecase.category

import com.obvevio.bajeti.domain.model.CategoryAnalytics
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.util.DateProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetCategoryAnalyticsUseCase @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val transactionRepository: TransactionRepository,
    private val dateProvider: DateProvider
) {
    operator fun invoke(categoryId: Long): Flow<CategoryAnalytics?> {
        // The range is computed once per invoke call, so a long-running collector keeps using the
        // month that was current at that time.
        val currentRange: DateRange = dateProvider.currentMonthRange()

        // This flow emits once, so combine pairs that one category with every later transaction
        // emission.
        val categoryFlow = flowOf(categoryId).map { id ->
            categoryRepository.getById(id)
        }

        val transactionsFlow = transactionRepository
            .getByDateRange(currentRange)
            .map { transactions ->
                transactions.filter { it.categoryId == categoryId }
            }

        return combine(
            categoryFlow,
            transactionsFlow
        ) { category, transactions ->
            if (category == null) return@combine null

            // An empty list gives a total of zero and a count of zero.
            val totalSpent = transactions.sumOf { it.amount }
            val txCount = transactions.size
            // Keeps the first five transactions in the order the repository returned them.
            val recent = transactions.take(5)

            CategoryAnalytics(
                category,
                totalSpent,
                txCount,
                recent
            )
        }
    }
}
