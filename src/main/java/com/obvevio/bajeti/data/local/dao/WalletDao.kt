/*
 * Room queries for wallets: a Flow of all wallets by id, lookups by id or provider, and updates to
 * the balance and enabled flag that change one column without reading the row. For example, a
 * balance of 10000 adjusted by -2500 becomes 7500.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvevio.bajeti.data.local.entity.WalletEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WalletDao {

    @Query("SELECT * FROM wallets ORDER BY id")
    fun getAllWallets(): Flow<List<WalletEntity>>

    @Query("SELECT * FROM wallets WHERE id = :id")
    suspend fun getWalletById(id: Long): WalletEntity?

    @Query("SELECT * FROM wallets WHERE provider = :provider LIMIT 1")
    suspend fun getWalletByProvider(provider: String): WalletEntity?

    /** Replaces the row with the same id, so it serves as an upsert. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(e: WalletEntity): Long

    @Delete
    suspend fun delete(e: WalletEntity)

    /** Adds amount (negative to lower) to the balance. */
    @Query("UPDATE wallets SET balance = balance + :amount WHERE id = :walletId")
    suspend fun adjustBalance(walletId: Long, amount: Long)

    /**
     * A disabled wallet keeps its row and its balance.
     */
    @Query("UPDATE wallets SET isEnabled = :enabled WHERE id = :walletId")
    suspend fun setEnabled(walletId: Long, enabled: Boolean)

    @Query("SELECT COUNT(*) FROM wallets")
    suspend fun count(): Int

    /**
     * Plain insert: an id that is already present makes it throw.
     */
    @Insert
    suspend fun insertAll(list: List<WalletEntity>)
}
