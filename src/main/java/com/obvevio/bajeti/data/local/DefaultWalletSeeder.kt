/*
 * Builds seven starter wallets with zero balance and inserts them when the wallet table is empty.
 * getDefaults only constructs the entities. seed checks the row count and passes a freshly built
 * list to insertAll, so nothing is written if any wallet already exists.
 */
package com.obvevio.bajeti.data.local

import com.obvevio.bajeti.data.local.dao.WalletDao
import com.obvevio.bajeti.data.local.entity.WalletEntity

/**
 * Seeds the default wallets used by the app on first launch.
 *
 * Seeded inside [BajetiDatabase.Callback.onCreate] immediately after
 * [DefaultCategorySeeder].
 */
object DefaultWalletSeeder {

    /**
     * now is evaluated once per call, so every wallet in one list shares the same createdAt. The
     * cash wallet is the only one with a null provider. Each color literal is too large for Int
     * and so is a Long; toInt keeps the low 32 bits, turning 0xFF4CAF50 (4283215696) into
     * -11751600.
     */
    fun getDefaults(now: Long = System.currentTimeMillis()): List<WalletEntity> = listOf(
        WalletEntity(
            name = "Pesa Taslimu",
            icon = "💵",
            color = 0xFF4CAF50.toInt(),
            balance = 0L,
            provider = null,
            createdAt = now
        ),
        WalletEntity(
            name = "M-Pesa",
            icon = "🔴",
            color = 0xFFE41E26.toInt(),
            balance = 0L,
            provider = "MPESA",
            createdAt = now
        ),
        WalletEntity(
            name = "Tigo Pesa",
            icon = "🔵",
            color = 0xFF0033A0.toInt(),
            balance = 0L,
            provider = "TIGOPESA",
            createdAt = now
        ),
        WalletEntity(
            name = "Airtel Money",
            icon = "🌟",
            color = 0xFFED1C24.toInt(),
            balance = 0L,
            provider = "AIRTEL",
            createdAt = now
        ),
        WalletEntity(
            name = "Halopesa",
            icon = "🟠",
            color = 0xFFEC6621.toInt(),
            balance = 0L,
            provider = "HALOTEL",
            createdAt = now
        ),
        WalletEntity(
            name = "T-Pesa",
            icon = "🟡",
            color = 0xFFFFB300.toInt(),
            balance = 0L,
            provider = "TPESA",
            createdAt = now
        ),
        WalletEntity(
            name = "Selcom",
            icon = "💳",
            color = 0xFF2D2E83.toInt(),
            balance = 0L,
            provider = "SELCOM",
            createdAt = now
        ),
    )

    suspend fun seed(dao: WalletDao) {
        // getDefaults is called with no argument, so createdAt is the time this insert runs.
        if (dao.count() == 0) {
            dao.insertAll(getDefaults())
        }
    }
}
