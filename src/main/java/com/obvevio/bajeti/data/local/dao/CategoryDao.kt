/*
 * Room queries for income and expense categories. The Flow reads, for all categories or for one
 * type, are ordered by id and re-emit on any change. The suspend lookups by id, name or built-in
 * key return null when nothing matches. The DAO can also count rows, copy the whole table out and
 * back in, and delete either every row or only the user-added ones.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.obvevio.bajeti.data.local.entity.CategoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Rows are never replaced on conflict: a replace would delete the old row, which the transactions
 * foreign key forbids while the category is in use.
 */
@Dao
interface CategoryDao {

    @Query("SELECT * FROM categories ORDER BY id")
    fun getAll(): Flow<List<CategoryEntity>>

    /**
     * type is compared as an exact string, such as "EXPENSE".
     */
    @Query("SELECT * FROM categories WHERE type = :type ORDER BY id")
    fun getByType(type: String): Flow<List<CategoryEntity>>

    @Query("SELECT * FROM categories WHERE id = :id")
    suspend fun getById(id: Long): CategoryEntity?

    @Query("SELECT * FROM categories WHERE name = :name LIMIT 1")
    suspend fun getByName(name: String): CategoryEntity?

    @Query("SELECT * FROM categories WHERE defaultKey = :key LIMIT 1")
    suspend fun getByDefaultKey(key: String): CategoryEntity?

    @Insert
    suspend fun insert(e: CategoryEntity): Long

    /**
     * Updates in place by primary key, so the id stays the same and the transactions that point at
     * it stay valid.
     */
    @Update
    suspend fun update(e: CategoryEntity)

    /** Throws SQLiteConstraintException while transactions still use the category. */
    @Delete
    suspend fun delete(e: CategoryEntity)

    /**
     * Counts built-in and user-added categories alike.
     */
    @Query("SELECT COUNT(*) FROM categories")
    suspend fun count(): Int

    @Query("SELECT * FROM categories ORDER BY id")
    suspend fun getAllOnce(): List<CategoryEntity>

    /**
     * Plain insert: an id that is already present makes it throw.
     */
    @Insert
    suspend fun insertAll(list: List<CategoryEntity>)

    /**
     * Like delete, this cannot remove a category that transactions still reference, so
     * transactions have to be cleared first.
     */
    @Query("DELETE FROM categories")
    suspend fun clear()

    /** Removes the user-added categories only. */
    @Query("DELETE FROM categories WHERE isDefault = 0")
    suspend fun deleteCustom()
}
