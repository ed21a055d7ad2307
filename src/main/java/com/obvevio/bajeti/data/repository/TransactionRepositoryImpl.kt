/*
 * Keeps wallet balances in step with transaction writes and serves transaction queries from the
 * DAO. Each single write turns the amount into a signed delta, negative for EXPENSE and positive
 * for any other type, and applies it through the wallet DAO before touching the transaction row.
 * Reads map stored entities to domain models and pass the range's start and end millis straight to
 * the DAO.
 */
package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.TransactionDao
import com.obvevio.bajeti.data.local.dao.WalletDao
import com.obvevio.bajeti.data.mapper.toDomain
import com.obvevio.bajeti.data.mapper.toEntity
import com.obvevio.bajeti.domain.model.CategorySpend
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.TransactionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TransactionRepositoryImpl @Inject constructor(
    private val dao: TransactionDao,
    private val walletDao: WalletDao
) : TransactionRepository {

    /**
     * Applies the delta without looking up any stored row, so no earlier effect is reversed here.
     */
    override suspend fun insert(transaction: Transaction): Long {
        val balanceDelta = if (transaction.type == TransactionType.EXPENSE) -transaction.amount else transaction.amount
        walletDao.adjustBalance(transaction.walletId, balanceDelta)
        return dao.upsert(transaction.toEntity())
    }

    override suspend fun upsert(transaction: Transaction): Long {
        // If updating, reverse the old balance effect first
        val oldTx = dao.getById(transaction.id)
        if (oldTx != null) {
            // valueOf throws IllegalArgumentException if the stored type string matches no
            // TransactionType name.
            val oldTxType = TransactionType.valueOf(oldTx.type)
            val oldDelta = if (oldTxType == TransactionType.EXPENSE) -oldTx.amount else oldTx.amount
            // Reverses against the stored row's wallet, so a transaction moved to another wallet
            // restores the old one and charges the new one. Example: an expense stored at 500 and
            // updated to 300 gives +500 then -300, a net +200.
            walletDao.adjustBalance(oldTx.walletId, -oldDelta)
        }

        // Apply new balance effect
        val newDelta = if (transaction.type == TransactionType.EXPENSE) -transaction.amount else transaction.amount
        walletDao.adjustBalance(transaction.walletId, newDelta)
        
        return dao.upsert(transaction.toEntity())
    }

    override suspend fun delete(transaction: Transaction) {
        val balanceDelta = if (transaction.type == TransactionType.EXPENSE) -transaction.amount else transaction.amount
        // Negates the delta from the passed transaction's own fields, so deleting an expense of
        // 500 adds 500 back to its wallet.
        walletDao.adjustBalance(transaction.walletId, -balanceDelta)
        dao.delete(transaction.toEntity())
    }

    override suspend fun getById(id: Long): Transaction? = dao.getById(id)?.toDomain()

    override fun getByDateRange(range: DateRange): Flow<List<Transaction>> =
        dao.getByDateRange(range.startMillis, range.endMillis).map { list -> list.map { it.toDomain() } }

    override fun getTotalByType(type: TransactionType, range: DateRange): Flow<Long?> =
        dao.getTotalByType(type.name, range.startMillis, range.endMillis)

    override fun getSpentForCategory(categoryId: Long, range: DateRange): Flow<Long?> =
        dao.getSpentForCategory(categoryId, range.startMillis, range.endMillis)

    override fun getCategoryTotals(type: TransactionType, range: DateRange): Flow<List<CategorySpend>> =
        dao.getCategoryTotals(type.name, range.startMillis, range.endMillis)
            .map { list -> list.map { CategorySpend(it.categoryId, it.total) } }

    /**
     * One-shot suspending read, unlike the Flow-based getSpentForCategory.
     */
    override suspend fun getSpentForCategoryNow(categoryId: Long, range: DateRange): Long =
        dao.getSpentForCategoryNow(categoryId, range.startMillis, range.endMillis)

    override suspend fun countInRange(range: DateRange): Int =
        dao.countInRange(range.startMillis, range.endMillis)

    override suspend fun getAllOnce(): List<Transaction> {
        return dao.getAllOnce().map { it.toDomain() }
    }

    override suspend fun insertAll(transactions: List<Transaction>) {
        // Rows are written without any wallet balance adjustment.
        dao.insertAll(transactions.map { it.toEntity() })
    }

    override suspend fun deleteAll() {
        // Clears transactions only; wallet balances keep their current values.
        dao.clear()
    }
}
