package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.Budget
import kotlinx.coroutines.flow.Flow

/**
 * All month arguments are strings, so every caller must pass the same month format.
 */
interface BudgetRepository {

    fun getForMonth(month: String): Flow<List<Budget>>

    // One-shot read of a month's budgets.
    suspend fun getForMonthOnce(month: String): List<Budget>

    /**
     * The result is nullable, so callers must handle a category with no budget set for that month.
     */
    fun getForCategoryMonth(categoryId: Long, month: String): Flow<Budget?>

    // One-shot read of a single category's budget for a month.
    suspend fun getForCategoryMonthNow(categoryId: Long, month: String): Budget?

    fun getTotalBudgetForMonth(month: String): Flow<Long?>

    suspend fun upsert(budget: Budget): Long

    suspend fun delete(budget: Budget)

    suspend fun updateLastNotifiedLevel(budgetId: Long, level: Int)

    suspend fun getAllOnce(): List<Budget>

    suspend fun insertAll(budgets: List<Budget>)

    suspend fun deleteAll()
}
