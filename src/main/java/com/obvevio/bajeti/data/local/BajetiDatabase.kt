/*
 * Declares the Room database behind eight entity tables and exposes one DAO accessor per table. It
 * also supplies a creation callback that fills a brand-new database with starter data. When Room
 * creates the database file, Callback.onCreate starts an IO coroutine. That coroutine obtains the
 * built database through an injected Provider and runs the category seeder, then the wallet
 * seeder, one after the other.
 */
package com.obvevio.bajeti.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obvevio.bajeti.data.local.dao.BudgetDao
import com.obvevio.bajeti.data.local.dao.CategoryDao
import com.obvevio.bajeti.data.local.dao.DebtDao
import com.obvevio.bajeti.data.local.dao.MonthlySummaryCacheDao
import com.obvevio.bajeti.data.local.dao.NotificationLogDao
import com.obvevio.bajeti.data.local.dao.SavingsGoalDao
import com.obvevio.bajeti.data.local.dao.TransactionDao
import com.obvevio.bajeti.data.local.dao.WalletDao
import com.obvevio.bajeti.data.local.entity.BudgetEntity
import com.obvevio.bajeti.data.local.entity.CategoryEntity
import com.obvevio.bajeti.data.local.entity.DebtEntity
import com.obvevio.bajeti.data.local.entity.MonthlySummaryCacheEntity
import com.obvevio.bajeti.data.local.entity.NotificationLogEntity
import com.obvevio.bajeti.data.local.entity.SavingsGoalEntity
import com.obvevio.bajeti.data.local.entity.TransactionEntity
import com.obvevio.bajeti.data.local.entity.WalletEntity
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Any change to these entities or their columns needs a higher version; exportSchema = false stops
 * Room writing a schema JSON file for it.
 */
@Database(
    entities = [
        TransactionEntity::class,
        CategoryEntity::class,
        BudgetEntity::class,
        SavingsGoalEntity::class,
        DebtEntity::class,
        WalletEntity::class,
        MonthlySummaryCacheEntity::class,
        NotificationLogEntity::class,
    ],
    version = 11,
    exportSchema = false
)
abstract class BajetiDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun categoryDao(): CategoryDao
    abstract fun budgetDao(): BudgetDao
    abstract fun savingsGoalDao(): SavingsGoalDao
    abstract fun debtDao(): DebtDao
    abstract fun walletDao(): WalletDao
    abstract fun monthlySummaryCacheDao(): MonthlySummaryCacheDao
    abstract fun notificationLogDao(): NotificationLogDao

    /**
     * The database arrives as a Provider and is read only inside the coroutine, so this callback
     * can be created and handed to the database builder before the database instance exists.
     */
    @Singleton
    class Callback @Inject constructor(
        private val provider: Provider<BajetiDatabase>
    ) : RoomDatabase.Callback() {
        /**
         * Room calls this only when it creates the database file, not when it opens an existing
         * one.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // onCreate returns as soon as the coroutine is launched, so a read made right after
            // creation may still find both tables empty.
            CoroutineScope(Dispatchers.IO).launch {
                val database = provider.get()
                DefaultCategorySeeder.seed(database.categoryDao())
                DefaultWalletSeeder.seed(database.walletDao())
            }
        }
    }
}
