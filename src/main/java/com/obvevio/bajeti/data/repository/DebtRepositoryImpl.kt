/*
 * Adapts DebtDao to the domain DebtRepository by converting between stored entities and domain
 * Debt objects with the mapper extensions on each read and write. getAll returns a Flow that
 * re-maps every list the DAO emits, while the one-shot reads and bulk writes are single suspend
 * calls.
 */
package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.DebtDao
import com.obvevio.bajeti.data.mapper.toDomain
import com.obvevio.bajeti.data.mapper.toEntity
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.repository.DebtRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DebtRepositoryImpl @Inject constructor(
    private val dao: DebtDao
) : DebtRepository {

    override fun getAll(): Flow<List<Debt>> =
        dao.getAll().map { list -> list.map { it.toDomain() } }

    override suspend fun upsert(debt: Debt): Long =
        dao.upsert(debt.toEntity())

    override suspend fun delete(debt: Debt) =
        dao.delete(debt.toEntity())

    /**
     * Passes the optional transaction id through unchanged to a single combined DAO update, so the
     * settled flag and linked transaction are written in one call.
     */
    override suspend fun setSettled(id: Long, settled: Boolean, txId: Long?) =
        dao.setSettledWithTx(id, settled, txId)

    override suspend fun getById(id: Long): Debt? =
        dao.getById(id)?.toDomain()

    /**
     * The range is unpacked into epoch-millisecond bounds, and the DAO query decides whether the
     * ends are inclusive.
     */
    override suspend fun getDueBetween(range: DateRange): List<Debt> =
        dao.getDueBetween(range.startMillis, range.endMillis).map { it.toDomain() }

    override suspend fun getAllOnce(): List<Debt> = dao.getAllOnce().map { it.toDomain() }

    override suspend fun insertAll(debts: List<Debt>) = dao.insertAll(debts.map { it.toEntity() })

    /**
     * Delegates to the DAO's clear.
     */
    override suspend fun deleteAll() = dao.clear()
}
