package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.BudgetDao
import com.obvevio.bajeti.data.mapper.toDomain
import com.obvevio.bajeti.data.mapper.toEntity
import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.repository.BudgetRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BudgetRepositoryImpl @Inject constructor(
    private val dao: BudgetDao
) : BudgetRepository {

    override suspend fun upsert(budget: Budget): Long =
        dao.upsert(budget.toEntity())

    override suspend fun delete(budget: Budget) {
        dao.delete(budget.toEntity())
    }

    /**
     * Maps each emitted list element by element, so this flow re-emits whenever the DAO flow does.
     */
    override fun getForMonth(month: String): Flow<List<Budget>> =
        dao.getForMonth(month).map { it.map { e -> e.toDomain() } }

    // Emits null while no budget exists for the category and month
    override fun getForCategoryMonth(categoryId: Long, month: String): Flow<Budget?> =
        dao.getForCategoryMonth(categoryId, month).map { it?.toDomain() }

    /**
     * Returned straight from the DAO, since the total needs no conversion.
     */
    override fun getTotalBudgetForMonth(month: String): Flow<Long> =
        dao.getTotalBudgetForMonth(month)

    /**
     * One-shot counterpart of getForCategoryMonth that returns null when no row matches.
     */
    override suspend fun getForCategoryMonthNow(categoryId: Long, month: String): Budget? =
        dao.getForCategoryMonthNow(categoryId, month)?.toDomain()

    override suspend fun getForMonthOnce(month: String): List<Budget> =
        dao.getForMonthOnce(month).map { it.toDomain() }

    /**
     * Updates by id alone, so no Budget is converted.
     */
    override suspend fun updateLastNotifiedLevel(budgetId: Long, level: Int) {
        dao.updateLastNotifiedLevel(budgetId, level)
    }

    override suspend fun getAllOnce(): List<Budget> =
        dao.getAllOnce().map { it.toDomain() }

    override suspend fun insertAll(budgets: List<Budget>) {
        dao.insertAll(budgets.map { it.toEntity() })
    }

    override suspend fun deleteAll() {
        dao.clear()
    }
}
