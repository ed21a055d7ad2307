/*
 * Adapts the savings-goal DAO to the domain repository by converting entities to domain
 * SavingsGoal objects on every read and back on every write. Reads come either as a live Flow or
 * as a one-shot list, and writes pass straight to the DAO.
 */
package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.SavingsGoalDao
import com.obvevio.bajeti.data.mapper.toDomain
import com.obvevio.bajeti.data.mapper.toEntity
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.repository.SavingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SavingsRepositoryImpl @Inject constructor(
    private val dao: SavingsGoalDao
) : SavingsRepository {
    /**
     * The outer map runs on each emission of the DAO flow and the inner map converts each row, so
     * observers get a new domain list whenever the DAO emits.
     */
    override fun getAll(): Flow<List<SavingsGoal>> =
        dao.getAll().map { list -> list.map { it.toDomain() } }

    /**
     * The safe call skips mapping, so a missing id yields null.
     */
    override suspend fun getById(id: Long): SavingsGoal? =
        dao.getById(id)?.toDomain()

    override suspend fun upsert(goal: SavingsGoal): Long =
        dao.upsert(goal.toEntity())

    override suspend fun delete(goal: SavingsGoal) {
        dao.delete(goal.toEntity())
    }

    /**
     * goalId and amount reach the DAO unchanged, and nothing here checks the sign or whether the
     * goal exists.
     */
    override suspend fun addContribution(goalId: Long, amount: Long) {
        dao.addContribution(goalId, amount)
    }

    override suspend fun getAllOnce(): List<SavingsGoal> =
        dao.getAllOnce().map { it.toDomain() }

    override suspend fun insertAll(goals: List<SavingsGoal>) {
        dao.insertAll(goals.map { it.toEntity() })
    }

    override suspend fun deleteAll() {
        dao.clear()
    }
}
