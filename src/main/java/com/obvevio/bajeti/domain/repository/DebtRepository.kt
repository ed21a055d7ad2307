package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.Debt
import kotlinx.coroutines.flow.Flow

/**
 * Contract for querying and mutating [Debt]s.
 */
interface DebtRepository {

    fun getAll(): Flow<List<Debt>>

    /**
     * The result is nullable, so callers must handle an id with no debt.
     */
    suspend fun getById(id: Long): Debt?

    suspend fun upsert(debt: Debt): Long

    suspend fun delete(debt: Debt)

    /**
     * A one-shot snapshot, unlike the [Flow] from [getAll].
     */
    suspend fun getAllOnce(): List<Debt>

    suspend fun insertAll(debts: List<Debt>)

    /**
     * Marks a debt settled or unsettled according to [settled], recording the
     * settling transaction [txId] if any.
     */
    suspend fun setSettled(id: Long, settled: Boolean, txId: Long?)

    suspend fun deleteAll()

    /** Debts due inside [range]. */
    suspend fun getDueBetween(range: DateRange): List<Debt>
}
