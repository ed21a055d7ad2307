/*
 * Tells Hilt which concrete class to supply when code requests a domain interface. This covers the
 * repositories, the budget notifier and the date provider. Each binding only maps a type. The
 * implementation is built through its own injected constructor, and its lifetime follows its own
 * scope annotation unless the binding adds one. Only the date provider binding carries a scope
 * here. Any new interface injected elsewhere needs a binding in this module, or Hilt reports a
 * missing binding at build time.
 */
package com.obvevio.bajeti.di

import com.obvevio.bajeti.data.backup.GoogleDriveBackupRepositoryImpl
import com.obvevio.bajeti.data.repository.AssistantRepositoryImpl
import com.obvevio.bajeti.data.repository.BudgetRepositoryImpl
import com.obvevio.bajeti.data.repository.CategoryRepositoryImpl
import com.obvevio.bajeti.data.repository.DebtRepositoryImpl
import com.obvevio.bajeti.data.repository.NotificationLogRepositoryImpl
import com.obvevio.bajeti.data.repository.SavingsRepositoryImpl
import com.obvevio.bajeti.data.repository.SmsAlertRepositoryImpl
import com.obvevio.bajeti.data.repository.SummaryCacheRepositoryImpl
import com.obvevio.bajeti.data.repository.TransactionRepositoryImpl
import com.obvevio.bajeti.data.repository.WalletRepositoryImpl
import com.obvevio.bajeti.data.util.SystemDateProvider
import com.obvevio.bajeti.domain.repository.AssistantRepository
import com.obvevio.bajeti.domain.repository.BudgetRepository
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.DebtRepository
import com.obvevio.bajeti.domain.repository.DriveBackupRepository
import com.obvevio.bajeti.domain.repository.NotificationLogRepository
import com.obvevio.bajeti.domain.repository.SavingsRepository
import com.obvevio.bajeti.domain.repository.SmsAlertRepository
import com.obvevio.bajeti.domain.repository.SummaryCacheRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.repository.WalletRepository
import com.obvevio.bajeti.domain.util.BudgetNotifier
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.notification.BudgetThresholdNotifier
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Binds repository interfaces (Domain) to their concrete implementations (Data).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    abstract fun bindTransactionRepository(impl: TransactionRepositoryImpl): TransactionRepository

    @Binds
    abstract fun bindCategoryRepository(impl: CategoryRepositoryImpl): CategoryRepository

    @Binds
    abstract fun bindBudgetRepository(impl: BudgetRepositoryImpl): BudgetRepository

    @Binds
    abstract fun bindSavingsRepository(impl: SavingsRepositoryImpl): SavingsRepository

    @Binds
    abstract fun bindDebtRepository(impl: DebtRepositoryImpl): DebtRepository

    @Binds
    abstract fun bindAssistantRepository(impl: AssistantRepositoryImpl): AssistantRepository

    /**
     * The interface and implementation names differ here, so trace backup calls through this
     * binding rather than by matching names.
     */
    @Binds
    abstract fun bindDriveBackupRepository(impl: GoogleDriveBackupRepositoryImpl): DriveBackupRepository

    @Binds
    abstract fun bindSummaryCacheRepository(impl: SummaryCacheRepositoryImpl): SummaryCacheRepository

    @Binds
    abstract fun bindWalletRepository(impl: WalletRepositoryImpl): WalletRepository

    @Binds
    abstract fun bindSmsAlertRepository(impl: SmsAlertRepositoryImpl): SmsAlertRepository

    @Binds
    abstract fun bindNotificationLogRepository(impl: NotificationLogRepositoryImpl): NotificationLogRepository

    /**
     * This is a notifier rather than a repository, but it is mapped the same way: callers of
     * BudgetNotifier receive BudgetThresholdNotifier.
     */
    @Binds
    abstract fun bindBudgetNotifier(impl: BudgetThresholdNotifier): BudgetNotifier

    /**
     * With singleton scope both here and on the class, every DateProvider injection shares one
     * instance.
     */
    @Binds
    @Singleton
    abstract fun bindDateProvider(impl: SystemDateProvider): DateProvider
}
