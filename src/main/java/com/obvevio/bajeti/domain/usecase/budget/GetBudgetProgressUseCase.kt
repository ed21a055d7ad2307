package com.obvevio.bajeti.domain.usecase.budget

import com.obvevio.bajeti.domain.model.BudgetProgress
import com.obvevio.bajeti.domain.model.CategoryBudgetProgress
import com.obvevio.bajeti.domain.repository.BudgetRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.util.DateProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Computes budget vs spent for a month, per category.
 *
 * Spent is taken from the transaction repository for each budgeted category
 * over the month's date range.
 *
 * `transformLatest` cancels the previous inner `combine` when a new budgets
 * snapshot arrives, so only the latest budget data drives the emitted progress;
 * the inner flow is passed on with `emitAll`.
 */
class GetBudgetProgressUseCase @Inject constructor(
    private val budgetRepository: BudgetRepository,
    private val transactionRepository: TransactionRepository,
    private val dateProvider: DateProvider,
) {
    operator fun invoke(monthId: String): Flow<BudgetProgress> =
        budgetRepository.getForMonth(monthId).transformLatest { budgets ->
            if (budgets.isEmpty()) {
                // combine over an empty list of flows completes without emitting, so the empty
                // case needs its own emission or collectors would never see a value.
                emit(BudgetProgress.EMPTY)
            } else {
                val range = dateProvider.monthRange(monthId)

                // Per-category Flow<CategoryBudgetProgress>
                val perCategoryFlows = budgets.map { budget ->
                    transactionRepository.getSpentForCategory(budget.categoryId, range)
                        .combine(flowOf(budget)) { spent, b ->
                            CategoryBudgetProgress(
                                categoryId = b.categoryId,
                                budget = b.amount,
                                spent = spent ?: 0L,
                            )
                        }
                }

                // combine emits only after every category's spent flow has emitted once, then
                // again whenever any of them changes; emitAll keeps collecting until a new budgets
                // snapshot cancels it.
                emitAll(
                    combine(perCategoryFlows) { arr ->
                        val list = arr.toList()
                        // Totals are plain sums over categories, and perCategory keeps the order of
                        // the budgets list.
                        BudgetProgress(
                            totalBudget = list.sumOf { it.budget },
                            totalSpent = list.sumOf { it.spent },
                            perCategory = list,
                        )
                    },
                )
            }
        }
}
