/*
 * Gives each test instance a fresh in-memory BajetiDatabase with repositories over its DAOs and a
 * SystemDateProvider on the real clock; tests read the seeded rows directly and check wallet
 * balances through balance.
 */
package com.obvevio.bajeti.data.local

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.obvevio.bajeti.data.repository.BudgetRepositoryImpl
import com.obvevio.bajeti.data.repository.CategoryRepositoryImpl
import com.obvevio.bajeti.data.repository.DebtRepositoryImpl
import com.obvevio.bajeti.data.repository.SavingsRepositoryImpl
import com.obvevio.bajeti.data.repository.SummaryCacheRepositoryImpl
import com.obvevio.bajeti.data.repository.TransactionRepositoryImpl
import com.obvevio.bajeti.data.repository.WalletRepositoryImpl
import com.obvevio.bajeti.data.util.SystemDateProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * An in-memory database opened with the seeding callback, as DatabaseModule.provideDatabase
 * opens bajeti.db, and the repositories over it. The constructor waits for the seeding.
 */
class TestDatabase {
    val context: Context = ApplicationProvider.getApplicationContext()
    val db: BajetiDatabase = run {
        // lateinit lets the callback's lambda refer to the database being built; the callback
        // receives the lambda, not the value, so database is read only when the callback runs,
        // after build has returned.
        lateinit var database: BajetiDatabase
        database = Room.inMemoryDatabaseBuilder(context, BajetiDatabase::class.java)
            .addCallback(BajetiDatabase.Callback { database })
            .build()
        database
    }
    val dates = SystemDateProvider(context)
    val transactions = TransactionRepositoryImpl(db.transactionDao(), db.walletDao())
    val categories = CategoryRepositoryImpl(db.categoryDao())
    val wallets = WalletRepositoryImpl(db.walletDao())
    val budgets = BudgetRepositoryImpl(db.budgetDao())
    val savings = SavingsRepositoryImpl(db.savingsGoalDao())
    val debts = DebtRepositoryImpl(db.debtDao())
    val summaryCache = SummaryCacheRepositoryImpl(db.monthlySummaryCacheDao())

    init {
        // Seven wallets means seeding has finished; withTimeout throws after 5 seconds if it has
        // not.
        runBlocking { withTimeout(5_000) { while (db.walletDao().count() < 7) delay(10) } }
    }

    /**
     * The !! throws NullPointerException if no wallet has that id.
     */
    suspend fun balance(walletId: Long): Long = wallets.getById(walletId)!!.balance
}
