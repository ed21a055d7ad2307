/*
 * Passes a month id straight to the budget repository's month query and returns its budgets flow
 * as is, without filtering, sorting or mapping.
 */
package com.obvevio.bajeti.domain.usecase.budget

import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.repository.BudgetRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetBudgetsUseCase @Inject constructor(
    private val budgetRepository: BudgetRepository,
) {
    operator fun invoke(month: String): Flow<List<Budget>> = budgetRepository.getForMonth(month)
}
