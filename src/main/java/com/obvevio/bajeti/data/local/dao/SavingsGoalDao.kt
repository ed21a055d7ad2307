/*
 * Room queries for savings goals: a newest-first Flow, a lookup of one goal, upsert and delete,
 * helpers that copy the whole table, and an in-place contribution.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvevio.bajeti.data.local.entity.SavingsGoalEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SavingsGoalDao {

    @Query("SELECT * FROM savings_goals ORDER BY createdAt DESC, id DESC")
    fun getAll(): Flow<List<SavingsGoalEntity>>

    @Query("SELECT * FROM savings_goals WHERE id = :id")
    suspend fun getById(id: Long): SavingsGoalEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(e: SavingsGoalEntity): Long

    @Delete
    suspend fun delete(e: SavingsGoalEntity)

    /**
     * The sum is computed in SQL without reading the row first. For example, 3000 saved plus 500
     * gives 3500. A negative amount lowers the total, and nothing caps it at targetAmount.
     */
    @Query("UPDATE savings_goals SET currentAmount = currentAmount + :amount WHERE id = :goalId")
    suspend fun addContribution(goalId: Long, amount: Long)

    @Query("SELECT * FROM savings_goals ORDER BY id")
    suspend fun getAllOnce(): List<SavingsGoalEntity>

    @Insert
    suspend fun insertAll(list: List<SavingsGoalEntity>)

    @Query("DELETE FROM savings_goals")
    suspend fun clear()
}
