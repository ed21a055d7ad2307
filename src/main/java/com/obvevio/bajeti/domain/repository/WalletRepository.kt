/*
 * Declares the wallet store contract, with a Flow of all wallets and suspend calls for lookups,
 * writes, enabling and balance changes.
 */
package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.Wallet
import kotlinx.coroutines.flow.Flow

interface WalletRepository {

    fun getAll(): Flow<List<Wallet>>

    suspend fun getById(id: Long): Wallet?

    suspend fun upsert(wallet: Wallet): Long

    suspend fun delete(wallet: Wallet)

    suspend fun setEnabled(walletId: Long, enabled: Boolean)

    suspend fun adjustBalance(walletId: Long, amount: Long)

    /**
     * Returns null when no wallet has that provider.
     */
    suspend fun getByProvider(provider: String): Wallet?
}
