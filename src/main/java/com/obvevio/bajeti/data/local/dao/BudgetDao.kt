/*
 * Reads and writes monthly category budgets. Flow queries re-emit whenever the budgets table
 * changes. The suspend Now and Once variants return a single snapshot instead. getAllOnce,
 * insertAll and clear read, fill and empty the whole table.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvevio.bajeti.data.local.entity.BudgetEntity
import kotlinx.coroutines.flow.Flow

/** month is "yyyy-MM". */
@Dao
interface BudgetDao {

    /**
     * REPLACE only looks at the primary key. A second budget for the same category and month with
     * id 0 becomes a new row rather than replacing the first one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(e: BudgetEntity): Long

    @Delete
    suspend fun delete(e: BudgetEntity)

    @Query("SELECT * FROM budgets WHERE month = :month ORDER BY id")
    fun getForMonth(month: String): Flow<List<BudgetEntity>>

    /**
     * Emits null while the category has no budget for that month.
     */
    @Query("SELECT * FROM budgets WHERE categoryId = :categoryId AND month = :month LIMIT 1")
    fun getForCategoryMonth(categoryId: Long, month: String): Flow<BudgetEntity?>

    /** 0 for a month without budgets. */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM budgets WHERE month = :month")
    fun getTotalBudgetForMonth(month: String): Flow<Long>

    @Query("SELECT * FROM budgets WHERE categoryId = :categoryId AND month = :month LIMIT 1")
    suspend fun getForCategoryMonthNow(categoryId: Long, month: String): BudgetEntity?

    @Query("SELECT * FROM budgets WHERE month = :month ORDER BY id")
    suspend fun getForMonthOnce(month: String): List<BudgetEntity>

    /**
     * Only this one column changes. An id that does not exist changes nothing.
     */
    @Query("UPDATE budgets SET lastNotifiedLevel = :level WHERE id = :budgetId")
    suspend fun updateLastNotifiedLevel(budgetId: Long, level: Int)

    @Query("SELECT * FROM budgets ORDER BY id")
    suspend fun getAllOnce(): List<BudgetEntity>

    /**
     * Plain insert: a row whose id is already present makes it throw, so the table is emptied
     * first.
     */
    @Insert
    suspend fun insertAll(list: List<BudgetEntity>)

    @Query("DELETE FROM budgets")
    suspend fun clear()
}
