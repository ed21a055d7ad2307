/*
 * Combines overall and per-category budget totals and derives the spent share and the remaining
 * amount.
 */
package com.obvevio.bajeti.domain.model

data class BudgetProgress(
    val totalBudget: Long,
    val totalSpent: Long,
    val perCategory: List<CategoryBudgetProgress>
) {
    /**
     * A zero budget gives 0 rather than dividing by zero.
     */
    val fraction: Float get() = if (totalBudget > 0) totalSpent.toFloat() / totalBudget.toFloat() else 0f
    val remainingAmount: Long get() = (totalBudget - totalSpent).coerceAtLeast(0L)

    companion object {
        val EMPTY = BudgetProgress(0L, 0L, emptyList())
    }
}
