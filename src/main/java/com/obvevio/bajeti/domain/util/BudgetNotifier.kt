package com.obvevio.bajeti.domain.util

/**
 * Alerts the user when they reach a budget threshold for a category.
 */
interface BudgetNotifier {
    /**
     * Implementations treat a level of 100 or more as the budget being fully reached.
     */
    suspend fun notifyThreshold(
        categoryId: Long,
        level: Int,
        budget: Long,
        spent: Long,
        overBy: Long,
    )
}
