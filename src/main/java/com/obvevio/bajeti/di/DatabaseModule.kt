/*
 * Builds the Room database stored in "bajeti.db" and exposes each of its DAOs for injection. The
 * database provider is singleton-scoped, so every DAO provider receives the same database. The DAO
 * providers are unscoped and call the database's accessor on each injection. The injected callback
 * is attached before build. The migrations chain schema versions one through eleven, so an older
 * installed database is upgraded one step at a time.
 */
package com.obvevio.bajeti.di

import android.content.Context
import androidx.room.Room
import com.obvevio.bajeti.data.local.BajetiDatabase
import com.obvevio.bajeti.data.local.MIGRATION_10_11
import com.obvevio.bajeti.data.local.MIGRATION_1_2
import com.obvevio.bajeti.data.local.MIGRATION_2_3
import com.obvevio.bajeti.data.local.MIGRATION_3_4
import com.obvevio.bajeti.data.local.MIGRATION_4_5
import com.obvevio.bajeti.data.local.MIGRATION_5_6
import com.obvevio.bajeti.data.local.MIGRATION_6_7
import com.obvevio.bajeti.data.local.MIGRATION_7_8
import com.obvevio.bajeti.data.local.MIGRATION_8_9
import com.obvevio.bajeti.data.local.MIGRATION_9_10
import com.obvevio.bajeti.data.local.dao.BudgetDao
import com.obvevio.bajeti.data.local.dao.CategoryDao
import com.obvevio.bajeti.data.local.dao.DebtDao
import com.obvevio.bajeti.data.local.dao.MonthlySummaryCacheDao
import com.obvevio.bajeti.data.local.dao.NotificationLogDao
import com.obvevio.bajeti.data.local.dao.SavingsGoalDao
import com.obvevio.bajeti.data.local.dao.TransactionDao
import com.obvevio.bajeti.data.local.dao.WalletDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * No destructive fallback is set, so if the installed schema version has no migration path
     * here, Room throws when it opens the database. Each new schema version needs its migration
     * added to this list.
     */
    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context,
        callback: BajetiDatabase.Callback,
    ): BajetiDatabase = Room.databaseBuilder(context, BajetiDatabase::class.java, "bajeti.db")
        .addCallback(callback)
        .addMigrations(
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
        )
        .build()

    /**
     * A DAO added to the database is injectable by type only after a matching provider is added
     * here.
     */
    @Provides fun provideTransactionDao(db: BajetiDatabase): TransactionDao = db.transactionDao()
    @Provides fun provideCategoryDao(db: BajetiDatabase): CategoryDao = db.categoryDao()
    @Provides fun provideBudgetDao(db: BajetiDatabase): BudgetDao = db.budgetDao()
    @Provides fun provideSavingsGoalDao(db: BajetiDatabase): SavingsGoalDao = db.savingsGoalDao()
    @Provides fun provideDebtDao(db: BajetiDatabase): DebtDao = db.debtDao()
    @Provides fun provideMonthlySummaryCacheDao(db: BajetiDatabase): MonthlySummaryCacheDao = db.monthlySummaryCacheDao()
    @Provides fun provideWalletDao(db: BajetiDatabase): WalletDao = db.walletDao()
    @Provides fun provideNotificationLogDao(db: BajetiDatabase): NotificationLogDao = db.notificationLogDao()
}
