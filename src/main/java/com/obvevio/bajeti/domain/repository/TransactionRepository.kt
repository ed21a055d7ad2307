/*
 * Declares the transaction store contract: Flow queries over a DateRange for lists and totals,
 * suspend calls for single reads, writes and counts, and bulk read, insert and delete calls.
 */
package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.CategorySpend
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import kotlinx.coroutines.flow.Flow

interface TransactionRepository {

    fun getByDateRange(range: DateRange): Flow<List<Transaction>>

    suspend fun getById(id: Long): Transaction?

    suspend fun insert(transaction: Transaction): Long

    /**
     * Offered alongside insert; both return a Long.
     */
    suspend fun upsert(transaction: Transaction): Long

    suspend fun delete(transaction: Transaction)

    /**
     * The Long? element lets the total be null, unlike the non-null getSpentForCategoryNow.
     */
    fun getTotalByType(type: TransactionType, range: DateRange): Flow<Long?>

    fun getCategoryTotals(type: TransactionType, range: DateRange): Flow<List<CategorySpend>>

    fun getSpentForCategory(categoryId: Long, range: DateRange): Flow<Long?>

    /**
     * A one-shot read of [getSpentForCategory]; 0 when nothing was spent.
     */
    suspend fun getSpentForCategoryNow(categoryId: Long, range: DateRange): Long

    /**
     * Counts transactions inside the range in a single suspend call rather than a Flow.
     */
    suspend fun countInRange(range: DateRange): Int

    suspend fun getAllOnce(): List<Transaction>

    suspend fun insertAll(transactions: List<Transaction>)

    suspend fun deleteAll()
}
