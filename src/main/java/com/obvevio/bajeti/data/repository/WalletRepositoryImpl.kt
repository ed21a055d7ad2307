package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.WalletDao
import com.obvevio.bajeti.data.mapper.toDomain
import com.obvevio.bajeti.data.mapper.toEntity
import com.obvevio.bajeti.domain.model.Wallet
import com.obvevio.bajeti.domain.repository.WalletRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class WalletRepositoryImpl @Inject constructor(
    private val walletDao: WalletDao
) : WalletRepository {

    /**
     * Each DAO emission is converted element by element into a new domain list.
     */
    override fun getAll(): Flow<List<Wallet>> =
        walletDao.getAllWallets().map { list -> list.map { it.toDomain() } }

    /**
     * A missing entity stays null rather than being mapped.
     */
    override suspend fun getById(id: Long): Wallet? =
        walletDao.getWalletById(id)?.toDomain()

    override suspend fun getByProvider(provider: String): Wallet? =
        walletDao.getWalletByProvider(provider)?.toDomain()

    override suspend fun upsert(wallet: Wallet): Long =
        walletDao.insert(wallet.toEntity())

    override suspend fun delete(wallet: Wallet) {
        walletDao.delete(wallet.toEntity())
    }

    override suspend fun adjustBalance(walletId: Long, amount: Long) {
        walletDao.adjustBalance(walletId, amount)
    }

    override suspend fun setEnabled(walletId: Long, enabled: Boolean) {
        walletDao.setEnabled(walletId, enabled)
    }
}
