/*
 * Room queries over the transactions table. The Flows for a date range, a total by type, one
 * category's spending and per-category totals all re-emit on any change to the table. The suspend
 * variants give one-off answers. A bare SUM returns null over zero rows, so only the queries
 * wrapped in COALESCE report 0.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvevio.bajeti.data.local.entity.CategoryTotal
import com.obvevio.bajeti.data.local.entity.TransactionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Range arguments are epoch milliseconds and both ends are inclusive. "Spent" counts EXPENSE rows
 * only.
 */
@Dao
interface TransactionDao {

    /** Inserts, or replaces the row with the same id; returns the row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(e: TransactionEntity): Long

    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getById(id: Long): TransactionEntity?

    @Delete
    suspend fun delete(e: TransactionEntity)

    /** Newest first. */
    @Query("SELECT * FROM transactions WHERE date BETWEEN :start AND :end ORDER BY date DESC, id DESC")
    fun getByDateRange(start: Long, end: Long): Flow<List<TransactionEntity>>

    /** Null when the range holds no row of that type. */
    @Query("SELECT SUM(amount) FROM transactions WHERE type = :type AND date BETWEEN :start AND :end")
    fun getTotalByType(type: String, start: Long, end: Long): Flow<Long?>

    @Query(
        "SELECT SUM(amount) FROM transactions " +
            "WHERE categoryId = :categoryId AND type = 'EXPENSE' AND date BETWEEN :start AND :end"
    )
    /**
     * Emits null, not 0, when the category has no expenses in the range. getSpentForCategoryNow is
     * the variant that gives 0.
     */
    fun getSpentForCategory(categoryId: Long, start: Long, end: Long): Flow<Long?>

    @Query(
        "SELECT categoryId, SUM(amount) AS total FROM transactions " +
            "WHERE type = :type AND date BETWEEN :start AND :end GROUP BY categoryId"
    )
    /**
     * Categories with no rows of that type in the range are missing from the list rather than
     * listed with 0.
     */
    fun getCategoryTotals(type: String, start: Long, end: Long): Flow<List<CategoryTotal>>

    /** 0 when nothing was spent. */
    @Query(
        "SELECT COALESCE(SUM(amount), 0) FROM transactions " +
            "WHERE categoryId = :categoryId AND type = 'EXPENSE' AND date BETWEEN :start AND :end"
    )
    suspend fun getSpentForCategoryNow(categoryId: Long, start: Long, end: Long): Long

    /**
     * Counts rows of every type.
     */
    @Query("SELECT COUNT(*) FROM transactions WHERE date BETWEEN :start AND :end")
    suspend fun countInRange(start: Long, end: Long): Int

    @Query("SELECT * FROM transactions ORDER BY id")
    suspend fun getAllOnce(): List<TransactionEntity>

    /**
     * Plain insert: an id that is already present makes it throw, so the table is cleared first.
     */
    @Insert
    suspend fun insertAll(list: List<TransactionEntity>)

    /**
     * Removing transactions first frees their categories, so CategoryDao.clear can pass the
     * foreign-key check.
     */
    @Query("DELETE FROM transactions")
    suspend fun clear()
}
