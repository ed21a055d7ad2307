/*
 * Holds the budget screen's render state, starting as loading with zero totals and empty lists.
 */
package com.obvevio.bajeti.presentation.budget

import com.obvevio.bajeti.domain.model.Category

data class BudgetState(
    val isLoading: Boolean = true,
    val monthId: String = "",
    val monthLabel: String = "",
    val totalBudget: Long = 0L,
    val totalSpent: Long = 0L,
    val overallFraction: Float? = null,
    val categories: List<CategoryBudgetUi> = emptyList(),
    val expenseCategories: List<Category> = emptyList(),
) {
    /**
     * False while loading, so emptiness means data arrived with no category rows.
     */
    val isEmpty: Boolean get() = !isLoading && categories.isEmpty()
}
