package com.obvevio.bajeti.domain.model

/** A category's budget and what's been spent against it. */
data class CategoryBudgetProgress(
    val categoryId: Long,
    val budget: Long,
    val spent: Long,
) {
    /**
     * Zero or negative budget gives 0; overspending exceeds 1, e.g. 150/100 = 1.5.
     */
    val fraction: Float get() = if (budget > 0) spent.toFloat() / budget.toFloat() else 0f
}
