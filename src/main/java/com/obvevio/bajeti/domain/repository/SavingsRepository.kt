/*
 * Declares the savings goal store contract, mixing Flow streams with suspend one-shot reads and
 * writes.
 */
package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.SavingsGoal
import kotlinx.coroutines.flow.Flow

interface SavingsRepository {

    fun getAll(): Flow<List<SavingsGoal>>

    suspend fun getById(id: Long): SavingsGoal?

    suspend fun upsert(goal: SavingsGoal): Long

    /**
     * Takes a goal id and an amount instead of a whole goal, unlike upsert.
     */
    suspend fun addContribution(goalId: Long, amount: Long)

    suspend fun delete(goal: SavingsGoal)

    suspend fun getAllOnce(): List<SavingsGoal>

    suspend fun insertAll(goals: List<SavingsGoal>)

    suspend fun deleteAll()
}
