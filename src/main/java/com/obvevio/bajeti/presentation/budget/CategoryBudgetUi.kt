package com.obvevio.bajeti.presentation.budget

/** A single category's budget progress, ready for rendering. */
data class CategoryBudgetUi(
    val categoryId: Long,
    val icon: String,
    val name: String,
    /** Budget for the month. */
    val budget: Long,
    /** Spent so far this month. */
    val spent: Long,
    /** The reminder threshold of the category's budget. */
    val threshold: Int,
) {
    /**
     * Not capped at 1: spent 1500 of a 1000 budget gives 1.5. A zero budget gives 0.
     */
    val fraction: Float get() = if (budget > 0L) spent.toFloat() / budget else 0f
}
