/*
 * Room queries for debts. getAll lists the newest first, using id to order debts created at the
 * same moment. setSettledWithTx marks a debt settled or open and stores the linked transaction id
 * in one statement. getDueBetween finds open debts that are due in a time window.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvevio.bajeti.data.local.entity.DebtEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DebtDao {

    @Query("SELECT * FROM debts ORDER BY createdAt DESC, id DESC")
    fun getAll(): Flow<List<DebtEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(e: DebtEntity): Long

    @Delete
    suspend fun delete(e: DebtEntity)

    /**
     * Both columns change together. Passing false with a null txId removes the settlement and its
     * link.
     */
    @Query("UPDATE debts SET isSettled = :settled, settlementTransactionId = :txId WHERE id = :id")
    suspend fun setSettledWithTx(id: Long, settled: Boolean, txId: Long?)

    @Query("SELECT * FROM debts WHERE id = :id")
    suspend fun getById(id: Long): DebtEntity?

    /** Unsettled debts whose due date lies in [start, end], both inclusive. */
    @Query(
        "SELECT * FROM debts WHERE isSettled = 0 AND dueDate IS NOT NULL " +
            "AND dueDate BETWEEN :start AND :end ORDER BY dueDate"
    )
    /**
     * Debts without a due date never match. For example, start 1000 and end 2000 include due dates
     * of exactly 1000 and 2000.
     */
    suspend fun getDueBetween(start: Long, end: Long): List<DebtEntity>

    @Query("SELECT * FROM debts ORDER BY id")
    suspend fun getAllOnce(): List<DebtEntity>

    /**
     * Plain insert: an id that is already present makes it throw.
     */
    @Insert
    suspend fun insertAll(list: List<DebtEntity>)

    @Query("DELETE FROM debts")
    suspend fun clear()
}
