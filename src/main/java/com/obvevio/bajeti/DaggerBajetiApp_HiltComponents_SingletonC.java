/*
 * Assembles the app's object graph with Dagger and Hilt. A root singleton component is built from
 * the application context, and child components for retained activity state, activities,
 * fragments, views, services and ViewModels each keep references to their ancestors. Shared
 * objects sit behind caching providers in the root: the database, preference store, network
 * clients, scheduler and date provider. DAOs, repositories and use cases are rebuilt by private
 * factory methods on every request. Each component resolves its bindings through one
 * SwitchingProvider class that picks what to build by an integer id, so the ids given out in
 * initialize must match the switch cases.
 */
package com.obvevio.bajeti;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.obvevio.bajeti.data.backup.GoogleDriveBackupRepositoryImpl;
import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.BudgetDao;
import com.obvevio.bajeti.data.local.dao.CategoryDao;
import com.obvevio.bajeti.data.local.dao.DebtDao;
import com.obvevio.bajeti.data.local.dao.MonthlySummaryCacheDao;
import com.obvevio.bajeti.data.local.dao.NotificationLogDao;
import com.obvevio.bajeti.data.local.dao.SavingsGoalDao;
import com.obvevio.bajeti.data.local.dao.TransactionDao;
import com.obvevio.bajeti.data.local.dao.WalletDao;
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterClient;
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterConfig;
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaApiClient;
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaConfig;
import com.obvevio.bajeti.data.repository.AssistantRepositoryImpl;
import com.obvevio.bajeti.data.repository.BudgetRepositoryImpl;
import com.obvevio.bajeti.data.repository.CategoryRepositoryImpl;
import com.obvevio.bajeti.data.repository.DebtRepositoryImpl;
import com.obvevio.bajeti.data.repository.NotificationLogRepositoryImpl;
import com.obvevio.bajeti.data.repository.SavingsRepositoryImpl;
import com.obvevio.bajeti.data.repository.SmsAlertRepositoryImpl;
import com.obvevio.bajeti.data.repository.SummaryCacheRepositoryImpl;
import com.obvevio.bajeti.data.repository.TransactionRepositoryImpl;
import com.obvevio.bajeti.data.repository.UpdateRepository;
import com.obvevio.bajeti.data.repository.WalletRepositoryImpl;
import com.obvevio.bajeti.data.sms.SmsFeatureController;
import com.obvevio.bajeti.data.sms.SmsReceiver;
import com.obvevio.bajeti.data.sms.SmsReceiver_MembersInjector;
import com.obvevio.bajeti.data.sms.parser.SmsParserRegistry;
import com.obvevio.bajeti.data.util.SystemDateProvider;
import com.obvevio.bajeti.di.DatabaseModule_ProvideBudgetDaoFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideCategoryDaoFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideDatabaseFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideDebtDaoFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideMonthlySummaryCacheDaoFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideNotificationLogDaoFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideSavingsGoalDaoFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideTransactionDaoFactory;
import com.obvevio.bajeti.di.DatabaseModule_ProvideWalletDaoFactory;
import com.obvevio.bajeti.di.PreferencesModule_ProvideDataStoreFactory;
import com.obvevio.bajeti.domain.repository.NotificationLogRepository;
import com.obvevio.bajeti.domain.usecase.ai.AnalyzeTransactionUseCase;
import com.obvevio.bajeti.domain.usecase.ai.AskBajetiAssistantUseCase;
import com.obvevio.bajeti.domain.usecase.ai.BuildMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.usecase.ai.GetSmartTipUseCase;
import com.obvevio.bajeti.domain.usecase.backup.BackupRestoreUseCase;
import com.obvevio.bajeti.domain.usecase.budget.CheckBudgetThresholdUseCase;
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetProgressUseCase;
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetsUseCase;
import com.obvevio.bajeti.domain.usecase.budget.SetBudgetUseCase;
import com.obvevio.bajeti.domain.usecase.category.AddCategoryUseCase;
import com.obvevio.bajeti.domain.usecase.category.DeleteCategoryUseCase;
import com.obvevio.bajeti.domain.usecase.category.EditCategoryUseCase;
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase;
import com.obvevio.bajeti.domain.usecase.category.GetCategoryAnalyticsUseCase;
import com.obvevio.bajeti.domain.usecase.debt.AddDebtUseCase;
import com.obvevio.bajeti.domain.usecase.debt.DeleteDebtUseCase;
import com.obvevio.bajeti.domain.usecase.debt.GetDebtsUseCase;
import com.obvevio.bajeti.domain.usecase.debt.SettleDebtUseCase;
import com.obvevio.bajeti.domain.usecase.insights.ExportTransactionsCsvUseCase;
import com.obvevio.bajeti.domain.usecase.insights.GetCategoryTotalsUseCase;
import com.obvevio.bajeti.domain.usecase.insights.GetMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.usecase.savings.AddSavingsGoalUseCase;
import com.obvevio.bajeti.domain.usecase.savings.ContributeToSavingsUseCase;
import com.obvevio.bajeti.domain.usecase.savings.DeleteSavingsGoalUseCase;
import com.obvevio.bajeti.domain.usecase.savings.GetSavingsGoalsUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.AddTransactionUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.DeleteTransactionUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.GetTransactionsUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.UpdateTransactionUseCase;
import com.obvevio.bajeti.notification.BootReceiver;
import com.obvevio.bajeti.notification.BootReceiver_MembersInjector;
import com.obvevio.bajeti.notification.BudgetThresholdNotifier;
import com.obvevio.bajeti.notification.DailyReminderWorker;
import com.obvevio.bajeti.notification.DailyReminderWorker_AssistedFactory;
import com.obvevio.bajeti.notification.DebtDueWorker;
import com.obvevio.bajeti.notification.DebtDueWorker_AssistedFactory;
import com.obvevio.bajeti.notification.MonthEndSummaryWorker;
import com.obvevio.bajeti.notification.MonthEndSummaryWorker_AssistedFactory;
import com.obvevio.bajeti.notification.NotificationScheduler;
import com.obvevio.bajeti.notification.SmartTipsWorker;
import com.obvevio.bajeti.notification.SmartTipsWorker_AssistedFactory;
import com.obvevio.bajeti.presentation.addtransaction.AddTransactionViewModel;
import com.obvevio.bajeti.presentation.addtransaction.AddTransactionViewModel_HiltModules;
import com.obvevio.bajeti.presentation.assistant.AssistantViewModel;
import com.obvevio.bajeti.presentation.assistant.AssistantViewModel_HiltModules;
import com.obvevio.bajeti.presentation.budget.BudgetViewModel;
import com.obvevio.bajeti.presentation.budget.BudgetViewModel_HiltModules;
import com.obvevio.bajeti.presentation.categories.CategoryViewModel;
import com.obvevio.bajeti.presentation.categories.CategoryViewModel_HiltModules;
import com.obvevio.bajeti.presentation.common.components.NotificationCenterViewModel;
import com.obvevio.bajeti.presentation.common.components.NotificationCenterViewModel_HiltModules;
import com.obvevio.bajeti.presentation.debt.DebtViewModel;
import com.obvevio.bajeti.presentation.debt.DebtViewModel_HiltModules;
import com.obvevio.bajeti.presentation.home.HomeViewModel;
import com.obvevio.bajeti.presentation.home.HomeViewModel_HiltModules;
import com.obvevio.bajeti.presentation.insights.InsightsViewModel;
import com.obvevio.bajeti.presentation.insights.InsightsViewModel_HiltModules;
import com.obvevio.bajeti.presentation.navigation.MainViewModel;
import com.obvevio.bajeti.presentation.navigation.MainViewModel_HiltModules;
import com.obvevio.bajeti.presentation.navigation.RootViewModel;
import com.obvevio.bajeti.presentation.navigation.RootViewModel_HiltModules;
import com.obvevio.bajeti.presentation.onboarding.OnboardingViewModel;
import com.obvevio.bajeti.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.obvevio.bajeti.presentation.savings.SavingsViewModel;
import com.obvevio.bajeti.presentation.savings.SavingsViewModel_HiltModules;
import com.obvevio.bajeti.presentation.settings.SettingsViewModel;
import com.obvevio.bajeti.presentation.settings.SettingsViewModel_HiltModules;
import com.obvevio.bajeti.presentation.smsreview.SmsReviewViewModel;
import com.obvevio.bajeti.presentation.smsreview.SmsReviewViewModel_HiltModules;
import com.obvevio.bajeti.presentation.wallets.WalletViewModel;
import com.obvevio.bajeti.presentation.wallets.WalletViewModel_HiltModules;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

/**
 * Holds only the static builder entry point. The private constructor means this outer class is
 * never instantiated, and every component lives in a nested class.
 */
public final class DaggerBajetiApp_HiltComponents_SingletonC {
  private DaggerBajetiApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Each SingletonCImpl it produces owns its own DoubleCheck
   * providers, so two built components would not share any cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The one required module. It carries the application context that most constructors below
     * receive; workers are the exception and get their context through create().
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null immediately, because Dagger's checkNotNull throws NullPointerException. A bad
     * argument therefore fails here rather than later in build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationContextModule was never
     * set, so a component cannot exist without a context to hand to its bindings.
     */
    public BajetiApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root component. It owns every application-lifetime provider plus the private factory methods
   * that assemble unscoped objects. Every child component reaches shared objects through a
   * reference to this instance.
   */
  private static final class SingletonCImpl extends BajetiApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference handed to each SwitchingProvider. The providers read this component's fields
     * and call its factory methods only when get() runs, not when they are constructed.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Starts as a DelegateFactory before the real provider exists. Every DAO method reads the
     * database through this field, so every DAO comes from the one database that the wrapped
     * DoubleCheck caches.
     */
    private Provider<BajetiDatabase> provideDatabaseProvider;

    /**
     * Cached database callback. It receives the database provider rather than a database, which
     * lets the database and its callback depend on each other without a construction deadlock.
     */
    private Provider<BajetiDatabase.Callback> callbackProvider;

    /**
     * Cached preference store built from the application context. Within this graph it is read
     * only by the case that builds the user preferences repository.
     */
    private Provider<DataStore<Preferences>> provideDataStoreProvider;

    /**
     * Shared preferences repository. The same object goes to the application, both receivers, two
     * workers, the SMS feature controller and several ViewModels, so all of them act on one
     * instance.
     */
    private Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

    /**
     * SMS gateway configuration, cached once per component. It is read only by
     * smsAlertRepositoryImpl, which pairs it with the cached client below.
     */
    private Provider<SendAfricaConfig> sendAfricaConfigProvider;

    /**
     * Cached gateway client with no dependencies of its own. Every SMS alert repository built
     * below receives this same client.
     */
    private Provider<SendAfricaApiClient> sendAfricaApiClientProvider;

    /**
     * One date provider for the whole graph. Workers, use cases and ViewModels all read dates from
     * this instance, so they agree on what "today" is.
     */
    private Provider<SystemDateProvider> systemDateProvider;

    /**
     * Worker factories are cached with SingleCheck, which stores the first result without locking.
     * A race on the first get() may build more than one factory; each one forwards to this same
     * component.
     */
    private Provider<DailyReminderWorker_AssistedFactory> dailyReminderWorker_AssistedFactoryProvider;

    private Provider<DebtDueWorker_AssistedFactory> debtDueWorker_AssistedFactoryProvider;

    private Provider<MonthEndSummaryWorker_AssistedFactory> monthEndSummaryWorker_AssistedFactoryProvider;

    /**
     * Assistant service configuration, cached. Only assistantRepositoryImpl reads it, together
     * with the cached client below.
     */
    private Provider<OpenRouterConfig> openRouterConfigProvider;

    /**
     * Cached assistant service client. Every assistant repository built in this graph shares it,
     * even though the repositories themselves are rebuilt per request.
     */
    private Provider<OpenRouterClient> openRouterClientProvider;

    private Provider<SmartTipsWorker_AssistedFactory> smartTipsWorker_AssistedFactoryProvider;

    /**
     * Single scheduler shared by the application, the boot receiver and the settings screen.
     */
    private Provider<NotificationScheduler> notificationSchedulerProvider;

    /**
     * Parser registry with no dependencies. The SMS receiver's injection is its only consumer
     * here.
     */
    private Provider<SmsParserRegistry> smsParserRegistryProvider;

    /**
     * The other repositories are rebuilt per request, but the wallet repository is cached. The
     * add-transaction and wallet screens therefore receive the same object.
     */
    private Provider<WalletRepositoryImpl> walletRepositoryImplProvider;

    /**
     * Cached SMS feature controller built from the context and the shared preferences. The
     * settings screen is its only consumer.
     */
    private Provider<SmsFeatureController> smsFeatureControllerProvider;

    /**
     * Cached update repository built from the context, requested only by the settings screen.
     */
    private Provider<UpdateRepository> updateRepositoryProvider;

    /**
     * Cached Drive backup repository built from the context, requested only by the settings
     * screen.
     */
    private Provider<GoogleDriveBackupRepositoryImpl> googleDriveBackupRepositoryImplProvider;

    /**
     * Stores the module before initialize runs, because SwitchingProvider cases read
     * applicationContextModule when they build. initialize creates providers only, so nothing is
     * constructed until something first asks for it.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Every DAO method asks the cached database for its DAO on each call. The database module
     * decides whether that returns a new object, but the database behind it is the single cached
     * one.
     */
    private TransactionDao transactionDao() {
      return DatabaseModule_ProvideTransactionDaoFactory.provideTransactionDao(provideDatabaseProvider.get());
    }

    private WalletDao walletDao() {
      return DatabaseModule_ProvideWalletDaoFactory.provideWalletDao(provideDatabaseProvider.get());
    }

    /**
     * Unscoped: every call builds a new repository from a transaction DAO and a wallet DAO, so no
     * two callers share a TransactionRepositoryImpl.
     */
    private TransactionRepositoryImpl transactionRepositoryImpl() {
      return new TransactionRepositoryImpl(transactionDao(), walletDao());
    }

    /**
     * Builds a new alert repository on each call around the two cached gateway objects.
     * Configuration and client are shared even though the repository is not.
     */
    private SmsAlertRepositoryImpl smsAlertRepositoryImpl() {
      return new SmsAlertRepositoryImpl(sendAfricaConfigProvider.get(), sendAfricaApiClientProvider.get());
    }

    /**
     * Debt DAO from the shared database, fetched anew for each debt repository built.
     */
    private DebtDao debtDao() {
      return DatabaseModule_ProvideDebtDaoFactory.provideDebtDao(provideDatabaseProvider.get());
    }

    /**
     * New debt repository per call, used by the debt use cases, the debt-due worker, the summary
     * builder and backup.
     */
    private DebtRepositoryImpl debtRepositoryImpl() {
      return new DebtRepositoryImpl(debtDao());
    }

    /**
     * Pairs a new transaction repository with the shared date provider. Used by the month-end
     * worker and by the home and insights screens.
     */
    private GetMonthlySummaryUseCase getMonthlySummaryUseCase() {
      return new GetMonthlySummaryUseCase(transactionRepositoryImpl(), systemDateProvider.get());
    }

    private CategoryDao categoryDao() {
      return DatabaseModule_ProvideCategoryDaoFactory.provideCategoryDao(provideDatabaseProvider.get());
    }

    /**
     * New category repository per call. Many use cases and the budget notifier each call this and
     * get their own instance over the same database.
     */
    private CategoryRepositoryImpl categoryRepositoryImpl() {
      return new CategoryRepositoryImpl(categoryDao());
    }

    private BudgetDao budgetDao() {
      return DatabaseModule_ProvideBudgetDaoFactory.provideBudgetDao(provideDatabaseProvider.get());
    }

    /**
     * New budget repository per call over the budget DAO. It is requested by progress, threshold,
     * budget and backup use cases.
     */
    private BudgetRepositoryImpl budgetRepositoryImpl() {
      return new BudgetRepositoryImpl(budgetDao());
    }

    /**
     * Lives in the root rather than the ViewModel component because buildMonthlySummaryUseCase
     * needs it, and so do two ViewModels. Each call builds its own budget and transaction
     * repositories.
     */
    private GetBudgetProgressUseCase getBudgetProgressUseCase() {
      return new GetBudgetProgressUseCase(budgetRepositoryImpl(), transactionRepositoryImpl(), systemDateProvider.get());
    }

    private SavingsGoalDao savingsGoalDao() {
      return DatabaseModule_ProvideSavingsGoalDaoFactory.provideSavingsGoalDao(provideDatabaseProvider.get());
    }

    /**
     * New savings repository per call, shared by no one. The summary builder, savings use cases
     * and backup each build their own.
     */
    private SavingsRepositoryImpl savingsRepositoryImpl() {
      return new SavingsRepositoryImpl(savingsGoalDao());
    }

    private MonthlySummaryCacheDao monthlySummaryCacheDao() {
      return DatabaseModule_ProvideMonthlySummaryCacheDaoFactory.provideMonthlySummaryCacheDao(provideDatabaseProvider.get());
    }

    /**
     * New cache repository over the monthly summary cache DAO. The summary builder and backup use
     * case are its only callers.
     */
    private SummaryCacheRepositoryImpl summaryCacheRepositoryImpl() {
      return new SummaryCacheRepositoryImpl(monthlySummaryCacheDao());
    }

    /**
     * Heaviest assembly in the root. One call builds transaction, category, savings, debt and
     * summary-cache repositories plus a budget-progress use case that creates its own second
     * transaction repository. A single summary builder therefore holds two distinct
     * TransactionRepositoryImpl objects over one database.
     */
    private BuildMonthlySummaryUseCase buildMonthlySummaryUseCase() {
      return new BuildMonthlySummaryUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), transactionRepositoryImpl(), categoryRepositoryImpl(), getBudgetProgressUseCase(), savingsRepositoryImpl(), debtRepositoryImpl(), summaryCacheRepositoryImpl(), systemDateProvider.get());
    }

    /**
     * New assistant repository per call around the cached config and client. Callers get separate
     * repositories that still reach the service through one client.
     */
    private AssistantRepositoryImpl assistantRepositoryImpl() {
      return new AssistantRepositoryImpl(openRouterConfigProvider.get(), openRouterClientProvider.get());
    }

    /**
     * Wraps a fresh assistant repository with the application context. The tip and analysis use
     * cases and two ViewModels each build one of these.
     */
    private AskBajetiAssistantUseCase askBajetiAssistantUseCase() {
      return new AskBajetiAssistantUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), assistantRepositoryImpl());
    }

    /**
     * Builds its own summary builder and assistant repository, plus an assistant use case that
     * builds another repository. One tip use case ends up holding two assistant repositories over
     * the same cached client and config.
     */
    private GetSmartTipUseCase getSmartTipUseCase() {
      return new GetSmartTipUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), buildMonthlySummaryUseCase(), assistantRepositoryImpl(), askBajetiAssistantUseCase());
    }

    /**
     * Maps fully qualified worker class names to their factory providers. The raw Provider casts
     * are needed because a provider of a concrete factory type is not a Provider of the wildcard
     * type in Java generics. Keys must equal the worker class names exactly, since the worker
     * factory finds workers by name; ImmutableMap.of throws IllegalArgumentException on a
     * duplicate key.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.obvevio.bajeti.notification.DailyReminderWorker", ((Provider) dailyReminderWorker_AssistedFactoryProvider), "com.obvevio.bajeti.notification.DebtDueWorker", ((Provider) debtDueWorker_AssistedFactoryProvider), "com.obvevio.bajeti.notification.MonthEndSummaryWorker", ((Provider) monthEndSummaryWorker_AssistedFactoryProvider), "com.obvevio.bajeti.notification.SmartTipsWorker", ((Provider) smartTipsWorker_AssistedFactoryProvider));
    }

    /**
     * Builds a new name-to-factory map and worker factory on each call. It is called during
     * application injection, which is how the application gets its factory.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Same inputs as the tip use case: a full summary builder and two assistant repositories. The
     * SMS receiver receives a new one on each injection.
     */
    private AnalyzeTransactionUseCase analyzeTransactionUseCase() {
      return new AnalyzeTransactionUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), buildMonthlySummaryUseCase(), assistantRepositoryImpl(), askBajetiAssistantUseCase());
    }

    /**
     * Notification log DAO from the shared database, requested by each new log repository.
     */
    private NotificationLogDao notificationLogDao() {
      return DatabaseModule_ProvideNotificationLogDaoFactory.provideNotificationLogDao(provideDatabaseProvider.get());
    }

    /**
     * New log repository per call. It is exposed through the notificationLogRepository entry point
     * and injected into the SMS receiver and three ViewModels.
     */
    private NotificationLogRepositoryImpl notificationLogRepositoryImpl() {
      return new NotificationLogRepositoryImpl(notificationLogDao());
    }

    /**
     * Built per call with a new category repository and a new SMS alert repository. Only the
     * budget threshold use case in the ViewModel component asks for it.
     */
    private BudgetThresholdNotifier budgetThresholdNotifier() {
      return new BudgetThresholdNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), categoryRepositoryImpl(), smsAlertRepositoryImpl());
    }

    /**
     * Creates every cached provider without building anything. Switch cases read sibling provider
     * fields only at get() time, so the assignment order matters only for the database pair.
     * DelegateFactory throws IllegalStateException if get() runs before setDelegate, and
     * setDelegate may be called only once.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The database callback needs the database provider, so the provider is wired through a delegate.
      this.provideDatabaseProvider = new DelegateFactory<>();
      // DoubleCheck keeps the callback to one instance. Case 1 asks for this callback while it
      // builds the database, so the callback must not require a finished database to be
      // constructed.
      this.callbackProvider = DoubleCheck.provider(new SwitchingProvider<BajetiDatabase.Callback>(singletonCImpl, 2));
      // Gives the delegate its real provider. Id 1 builds the database with the cached callback,
      // and the callback holds this delegate, so it can fetch the database lazily after
      // construction returns.
      DelegateFactory.setDelegate(provideDatabaseProvider, DoubleCheck.provider(new SwitchingProvider<BajetiDatabase>(singletonCImpl, 1)));
      // Ids need not follow field order: the preference store is id 4 and the repository that
      // wraps it is id 3. Only the switch decides what each id builds.
      this.provideDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 4));
      this.userPreferencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferencesRepository>(singletonCImpl, 3));
      this.sendAfricaConfigProvider = DoubleCheck.provider(new SwitchingProvider<SendAfricaConfig>(singletonCImpl, 5));
      this.sendAfricaApiClientProvider = DoubleCheck.provider(new SwitchingProvider<SendAfricaApiClient>(singletonCImpl, 6));
      this.systemDateProvider = DoubleCheck.provider(new SwitchingProvider<SystemDateProvider>(singletonCImpl, 7));
      // Ids 0, 8, 9 and 10 are the four worker factories, the only bindings here wrapped in
      // SingleCheck. The rest use DoubleCheck, which locks so that concurrent first calls still
      // yield one instance.
      this.dailyReminderWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DailyReminderWorker_AssistedFactory>(singletonCImpl, 0));
      this.debtDueWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<DebtDueWorker_AssistedFactory>(singletonCImpl, 8));
      this.monthEndSummaryWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<MonthEndSummaryWorker_AssistedFactory>(singletonCImpl, 9));
      this.openRouterConfigProvider = DoubleCheck.provider(new SwitchingProvider<OpenRouterConfig>(singletonCImpl, 11));
      this.openRouterClientProvider = DoubleCheck.provider(new SwitchingProvider<OpenRouterClient>(singletonCImpl, 12));
      this.smartTipsWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SmartTipsWorker_AssistedFactory>(singletonCImpl, 10));
      // Scheduler is id 13. It is cached because the application, the boot receiver and the
      // settings screen must all work with one scheduler.
      this.notificationSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationScheduler>(singletonCImpl, 13));
      this.smsParserRegistryProvider = DoubleCheck.provider(new SwitchingProvider<SmsParserRegistry>(singletonCImpl, 14));
      this.walletRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<WalletRepositoryImpl>(singletonCImpl, 15));
      this.smsFeatureControllerProvider = DoubleCheck.provider(new SwitchingProvider<SmsFeatureController>(singletonCImpl, 16));
      this.updateRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UpdateRepository>(singletonCImpl, 17));
      this.googleDriveBackupRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<GoogleDriveBackupRepositoryImpl>(singletonCImpl, 18));
    }

    /**
     * Fills the application's injected fields through the private helper below. The helper returns
     * the instance, which this override discards.
     */
    @Override
    public void injectBajetiApp(BajetiApp bajetiApp) {
      injectBajetiApp2(bajetiApp);
    }

    /**
     * Forwards to the helper that injects a receiver. Each call assembles a new analysis use case
     * and log repository for the instance passed in.
     */
    @Override
    public void injectSmsReceiver(SmsReceiver smsReceiver) {
      injectSmsReceiver2(smsReceiver);
    }

    /**
     * Forwards to the boot receiver helper, which hands over only cached objects.
     */
    @Override
    public void injectBootReceiver(BootReceiver bootReceiver) {
      injectBootReceiver2(bootReceiver);
    }

    /**
     * Entry point for code outside injection. Each call returns a new repository instance that
     * still reads the shared database.
     */
    @Override
    public NotificationLogRepository notificationLogRepository() {
      return notificationLogRepositoryImpl();
    }

    /**
     * Returns an empty set because no module here contributes a value, which leaves the choice to
     * Hilt's own default.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder tied to this root. Every retained activity scope gets its
     * own child while sharing the singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * New service builder per call, also tied to this root.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Sets the worker factory, scheduler and preferences on the application. The scheduler and
     * preferences are the cached instances, while the worker factory is assembled fresh for this
     * call.
     */
    private BajetiApp injectBajetiApp2(BajetiApp instance) {
      BajetiApp_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      BajetiApp_MembersInjector.injectNotificationScheduler(instance, notificationSchedulerProvider.get());
      BajetiApp_MembersInjector.injectUserPreferencesRepository(instance, userPreferencesRepositoryProvider.get());
      return instance;
    }

    /**
     * Mixes cached and fresh objects. Registry, preferences and date provider are the shared
     * instances, while the analysis use case and log repository are built new for this receiver,
     * with their full repository chains.
     */
    private SmsReceiver injectSmsReceiver2(SmsReceiver instance) {
      SmsReceiver_MembersInjector.injectRegistry(instance, smsParserRegistryProvider.get());
      SmsReceiver_MembersInjector.injectPreferences(instance, userPreferencesRepositoryProvider.get());
      SmsReceiver_MembersInjector.injectAnalyzeTransaction(instance, analyzeTransactionUseCase());
      SmsReceiver_MembersInjector.injectDateProvider(instance, systemDateProvider.get());
      SmsReceiver_MembersInjector.injectNotificationLogRepository(instance, notificationLogRepositoryImpl());
      return instance;
    }

    /**
     * Gives the boot receiver the same cached scheduler and preferences that the application
     * receives, so both act on one scheduler object.
     */
    private BootReceiver injectBootReceiver2(BootReceiver instance) {
      BootReceiver_MembersInjector.injectScheduler(instance, notificationSchedulerProvider.get());
      BootReceiver_MembersInjector.injectPreferences(instance, userPreferencesRepositoryProvider.get());
      return instance;
    }

    /**
     * One provider class serves all root bindings and picks what to build from its id. initialize
     * wraps each instance in DoubleCheck or SingleCheck, so get() here builds a new object every
     * time it runs and caching is left to the wrapper.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction by the ids passed in initialize. It must match one of the cases in
       * get().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * The unchecked casts rely on each id being paired in initialize with a provider of the type
       * its case returns. Because of erasure, a mismatch would surface as a ClassCastException at
       * the caller, not here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.obvevio.bajeti.notification.DailyReminderWorker_AssistedFactory 
          // The factory is built once and cached; its create() runs per worker. The context and
          // parameters come from the worker framework, and the rest comes from the root at
          // create() time. Each worker gets a new transaction and alert repository but the shared
          // preferences and date provider.
          return (T) new DailyReminderWorker_AssistedFactory() {
            @Override
            public DailyReminderWorker create(Context appContext, WorkerParameters params) {
              return new DailyReminderWorker(appContext, params, singletonCImpl.transactionRepositoryImpl(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.smsAlertRepositoryImpl(), singletonCImpl.systemDateProvider.get());
            }
          };

          case 1: // com.obvevio.bajeti.data.local.BajetiDatabase 
          // Builds the database with the application context and the cached callback. This is the
          // only place the database is created, and the DoubleCheck behind provideDatabaseProvider
          // limits it to once per component.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.callbackProvider.get());

          case 2: // com.obvevio.bajeti.data.local.BajetiDatabase.Callback 
          // Passes the delegate provider itself, not a database. Constructing the callback
          // therefore never requires the database to exist.
          return (T) new BajetiDatabase.Callback(singletonCImpl.provideDatabaseProvider);

          case 3: // com.obvevio.bajeti.data.preferences.UserPreferencesRepository 
          // Reading the store provider here means the store is created on first use of the
          // repository, not when the component is built.
          return (T) new UserPreferencesRepository(singletonCImpl.provideDataStoreProvider.get());

          case 4: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          // Preference store built from the application context. The DoubleCheck around id 4 keeps
          // it to one store per component.
          return (T) PreferencesModule_ProvideDataStoreFactory.provideDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // com.obvevio.bajeti.data.remote.sendafrica.SendAfricaConfig 
          // Configuration read through the application context. It is cached and combined with the
          // client only inside smsAlertRepositoryImpl.
          return (T) new SendAfricaConfig(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.obvevio.bajeti.data.remote.sendafrica.SendAfricaApiClient 
          // The gateway client takes no constructor arguments, so its first get() builds it with
          // nothing else needing to exist.
          return (T) new SendAfricaApiClient();

          case 7: // com.obvevio.bajeti.data.util.SystemDateProvider 
          // The date provider gets the application context. Its single cached instance serves
          // every consumer in all components.
          return (T) new SystemDateProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.obvevio.bajeti.notification.DebtDueWorker_AssistedFactory 
          // Same pattern as case 0, but with a debt repository in place of the transaction
          // repository.
          return (T) new DebtDueWorker_AssistedFactory() {
            @Override
            public DebtDueWorker create(Context appContext, WorkerParameters params) {
              return new DebtDueWorker(appContext, params, singletonCImpl.debtRepositoryImpl(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.smsAlertRepositoryImpl(), singletonCImpl.systemDateProvider.get());
            }
          };

          case 9: // com.obvevio.bajeti.notification.MonthEndSummaryWorker_AssistedFactory 
          // Each create() builds both the monthly summary use case and the heavier summary
          // builder. Every run of this worker assembles its repositories anew.
          return (T) new MonthEndSummaryWorker_AssistedFactory() {
            @Override
            public MonthEndSummaryWorker create(Context appContext, WorkerParameters params) {
              return new MonthEndSummaryWorker(appContext, params, singletonCImpl.getMonthlySummaryUseCase(), singletonCImpl.buildMonthlySummaryUseCase(), singletonCImpl.systemDateProvider.get());
            }
          };

          case 10: // com.obvevio.bajeti.notification.SmartTipsWorker_AssistedFactory 
          // Each create() assembles a whole tip use case, including a summary builder and two
          // assistant repositories. Only the date provider is shared.
          return (T) new SmartTipsWorker_AssistedFactory() {
            @Override
            public SmartTipsWorker create(Context context, WorkerParameters params) {
              return new SmartTipsWorker(context, params, singletonCImpl.getSmartTipUseCase(), singletonCImpl.systemDateProvider.get());
            }
          };

          case 11: // com.obvevio.bajeti.data.remote.openrouter.OpenRouterConfig 
          // Assistant configuration from the application context, cached under id 11 and read by
          // every assistant repository.
          return (T) new OpenRouterConfig(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.obvevio.bajeti.data.remote.openrouter.OpenRouterClient 
          // Assistant client with no constructor arguments, cached under id 12.
          return (T) new OpenRouterClient();

          case 13: // com.obvevio.bajeti.notification.NotificationScheduler 
          // Scheduler built from the application context. It is the object that the application,
          // boot receiver and settings screen all receive.
          return (T) new NotificationScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.obvevio.bajeti.data.sms.parser.SmsParserRegistry 
          // Parser registry with no constructor arguments, cached under id 14 for the SMS
          // receiver.
          return (T) new SmsParserRegistry();

          case 15: // com.obvevio.bajeti.data.repository.WalletRepositoryImpl 
          // Cached wallet repository over a wallet DAO from the shared database. Transaction
          // repositories get their own wallet DAO instead of this repository.
          return (T) new WalletRepositoryImpl(singletonCImpl.walletDao());

          case 16: // com.obvevio.bajeti.data.sms.SmsFeatureController 
          // Feature controller built with the application context and the shared preferences
          // repository.
          return (T) new SmsFeatureController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.userPreferencesRepositoryProvider.get());

          case 17: // com.obvevio.bajeti.data.repository.UpdateRepository 
          // Update repository built from the application context alone.
          return (T) new UpdateRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 18: // com.obvevio.bajeti.data.backup.GoogleDriveBackupRepositoryImpl 
          // Drive backup repository built from the application context alone, cached for the
          // settings screen.
          return (T) new GoogleDriveBackupRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only if an id has no case. AssertionError marks this as an impossible state
          // rather than a recoverable one.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires a SavedStateHandleHolder before build. The root reference is fixed when the builder
   * is made, so it can only create children of that root.
   */
  private static final class ActivityRetainedCBuilder implements BajetiApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with NullPointerException, before build() checks that the holder was
      // set at all.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BajetiApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException when savedStateHandleHolder was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Scope that outlives a single activity instance. It caches only the retained lifecycle and
   * hands out activity builders that point back to it.
   */
  private static final class ActivityRetainedCImpl extends BajetiApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck keeps one lifecycle object per retained component, so
      // getActivityRetainedLifecycle returns the same object on every call.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity gets a new builder. All activities built from here share this retained
      // component as their parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switching provider for the retained scope. Id 0 is its only case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Obtains the lifecycle from Hilt's retained-component module. This is the single
          // binding owned at this scope.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires the Service before build and rejects null when it is set.
   */
  private static final class ServiceCBuilder implements BajetiApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BajetiApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service was never supplied.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service component with no bindings of its own. It keeps the root reference, so any lookup it
   * serves resolves there.
   */
  private static final class ServiceCImpl extends BajetiApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Carries the root and retained parents and requires the Activity before build.
   */
  private static final class ActivityCBuilder implements BajetiApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BajetiApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when activity was never supplied.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity component with no cached bindings. Its main work is supplying the ViewModel key set
   * and the ViewModel component builder.
   */
  private static final class ActivityCImpl extends BajetiApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Pairs the ViewModel keys with a new ViewModel component builder. That ViewModel component is
     * built later, when a ViewModel is requested, with its SavedStateHandle and lifecycle.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Keys are class names held as strings inside LazyClassKeyMap, which matches a requested Class
     * against them by name. The 15 entries must name the same classes as getHiltViewModelMap in
     * the ViewModel component, or a class would be listed here with no provider there. A duplicate
     * name makes build() throw IllegalArgumentException.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(15).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_addtransaction_AddTransactionViewModel, AddTransactionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_assistant_AssistantViewModel, AssistantViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_budget_BudgetViewModel, BudgetViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_categories_CategoryViewModel, CategoryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_debt_DebtViewModel, DebtViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_insights_InsightsViewModel, InsightsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_navigation_MainViewModel, MainViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_common_components_NotificationCenterViewModel, NotificationCenterViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_onboarding_OnboardingViewModel, OnboardingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_navigation_RootViewModel, RootViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_savings_SavingsViewModel, SavingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_smsreview_SmsReviewViewModel, SmsReviewViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_wallets_WalletViewModel, WalletViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * The builder gets only the root and retained parents, not this activity component. ViewModels
     * therefore cannot receive activity-scoped objects.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);

    }

    /**
     * Fragment builders also carry this activity component, so fragments sit one level below it.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);

    }

    /**
     * View builders carry all three ancestors, including this activity component.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);

    }

    /**
     * Injects nothing into MainActivity. The override exists because the component interface
     * declares it.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Holds ViewModel class names as string constants for use as map keys. Building the key map
     * then compares names instead of needing each ViewModel class.
     */
    private static final class LazyClassKeyProvider {
      static String com_obvevio_bajeti_presentation_savings_SavingsViewModel = "com.obvevio.bajeti.presentation.savings.SavingsViewModel";

      static String com_obvevio_bajeti_presentation_navigation_MainViewModel = "com.obvevio.bajeti.presentation.navigation.MainViewModel";

      static String com_obvevio_bajeti_presentation_budget_BudgetViewModel = "com.obvevio.bajeti.presentation.budget.BudgetViewModel";

      static String com_obvevio_bajeti_presentation_onboarding_OnboardingViewModel = "com.obvevio.bajeti.presentation.onboarding.OnboardingViewModel";

      static String com_obvevio_bajeti_presentation_navigation_RootViewModel = "com.obvevio.bajeti.presentation.navigation.RootViewModel";

      static String com_obvevio_bajeti_presentation_categories_CategoryViewModel = "com.obvevio.bajeti.presentation.categories.CategoryViewModel";

      static String com_obvevio_bajeti_presentation_common_components_NotificationCenterViewModel = "com.obvevio.bajeti.presentation.common.components.NotificationCenterViewModel";

      static String com_obvevio_bajeti_presentation_wallets_WalletViewModel = "com.obvevio.bajeti.presentation.wallets.WalletViewModel";

      static String com_obvevio_bajeti_presentation_insights_InsightsViewModel = "com.obvevio.bajeti.presentation.insights.InsightsViewModel";

      static String com_obvevio_bajeti_presentation_assistant_AssistantViewModel = "com.obvevio.bajeti.presentation.assistant.AssistantViewModel";

      static String com_obvevio_bajeti_presentation_debt_DebtViewModel = "com.obvevio.bajeti.presentation.debt.DebtViewModel";

      static String com_obvevio_bajeti_presentation_home_HomeViewModel = "com.obvevio.bajeti.presentation.home.HomeViewModel";

      static String com_obvevio_bajeti_presentation_settings_SettingsViewModel = "com.obvevio.bajeti.presentation.settings.SettingsViewModel";

      static String com_obvevio_bajeti_presentation_addtransaction_AddTransactionViewModel = "com.obvevio.bajeti.presentation.addtransaction.AddTransactionViewModel";

      static String com_obvevio_bajeti_presentation_smsreview_SmsReviewViewModel = "com.obvevio.bajeti.presentation.smsreview.SmsReviewViewModel";

      AddTransactionViewModel com_obvevio_bajeti_presentation_addtransaction_AddTransactionViewModel2;

      AssistantViewModel com_obvevio_bajeti_presentation_assistant_AssistantViewModel2;

      BudgetViewModel com_obvevio_bajeti_presentation_budget_BudgetViewModel2;

      CategoryViewModel com_obvevio_bajeti_presentation_categories_CategoryViewModel2;

      NotificationCenterViewModel com_obvevio_bajeti_presentation_common_components_NotificationCenterViewModel2;

      DebtViewModel com_obvevio_bajeti_presentation_debt_DebtViewModel2;

      HomeViewModel com_obvevio_bajeti_presentation_home_HomeViewModel2;

      InsightsViewModel com_obvevio_bajeti_presentation_insights_InsightsViewModel2;

      MainViewModel com_obvevio_bajeti_presentation_navigation_MainViewModel2;

      RootViewModel com_obvevio_bajeti_presentation_navigation_RootViewModel2;

      OnboardingViewModel com_obvevio_bajeti_presentation_onboarding_OnboardingViewModel2;

      SavingsViewModel com_obvevio_bajeti_presentation_savings_SavingsViewModel2;

      SettingsViewModel com_obvevio_bajeti_presentation_settings_SettingsViewModel2;

      SmsReviewViewModel com_obvevio_bajeti_presentation_smsreview_SmsReviewViewModel2;

      WalletViewModel com_obvevio_bajeti_presentation_wallets_WalletViewModel2;
    }
  }

  /**
   * Both savedStateHandle and viewModelLifecycle must be set before build, and each rejects null
   * on the way in. build() checks the handle first, so a builder missing both reports the handle.
   */
  private static final class ViewModelCBuilder implements BajetiApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BajetiApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Component created per ViewModel request. Its providers are not cached, so each get()
   * constructs a new ViewModel with new use cases and repositories. Shared objects still come from
   * the root through singletonCImpl.
   */
  private static final class ViewModelCImpl extends BajetiApp_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AddTransactionViewModel> addTransactionViewModelProvider;

    private Provider<AssistantViewModel> assistantViewModelProvider;

    private Provider<BudgetViewModel> budgetViewModelProvider;

    private Provider<CategoryViewModel> categoryViewModelProvider;

    private Provider<DebtViewModel> debtViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<InsightsViewModel> insightsViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<RootViewModel> rootViewModelProvider;

    private Provider<SavingsViewModel> savingsViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SmsReviewViewModel> smsReviewViewModelProvider;

    private Provider<WalletViewModel> walletViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Built fresh for each caller. addTransactionUseCase and updateTransactionUseCase each get
     * their own instance, including a new budget notifier.
     */
    private CheckBudgetThresholdUseCase checkBudgetThresholdUseCase() {
      return new CheckBudgetThresholdUseCase(singletonCImpl.transactionRepositoryImpl(), singletonCImpl.budgetRepositoryImpl(), singletonCImpl.budgetThresholdNotifier(), singletonCImpl.systemDateProvider.get());
    }

    /**
     * Used by the add-transaction and SMS review screens. Each gets a separate chain of
     * transaction repository, threshold check and notifier.
     */
    private AddTransactionUseCase addTransactionUseCase() {
      return new AddTransactionUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.transactionRepositoryImpl(), checkBudgetThresholdUseCase());
    }

    /**
     * Requested by six ViewModels. Each receives its own instance over a new category repository.
     */
    private GetCategoriesUseCase getCategoriesUseCase() {
      return new GetCategoriesUseCase(singletonCImpl.categoryRepositoryImpl());
    }

    private GetBudgetsUseCase getBudgetsUseCase() {
      return new GetBudgetsUseCase(singletonCImpl.budgetRepositoryImpl());
    }

    /**
     * Takes the application context and a new budget repository, separate from the one inside the
     * budget progress use case.
     */
    private SetBudgetUseCase setBudgetUseCase() {
      return new SetBudgetUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.budgetRepositoryImpl());
    }

    /**
     * Add, edit and delete category use cases all take the application context and a category
     * repository. Each call builds a new repository, so the three held by one CategoryViewModel
     * are distinct objects.
     */
    private AddCategoryUseCase addCategoryUseCase() {
      return new AddCategoryUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.categoryRepositoryImpl());
    }

    private EditCategoryUseCase editCategoryUseCase() {
      return new EditCategoryUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.categoryRepositoryImpl());
    }

    private DeleteCategoryUseCase deleteCategoryUseCase() {
      return new DeleteCategoryUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.categoryRepositoryImpl());
    }

    /**
     * Combines categories, transactions and the shared date provider, each repository built new
     * for this use case.
     */
    private GetCategoryAnalyticsUseCase getCategoryAnalyticsUseCase() {
      return new GetCategoryAnalyticsUseCase(singletonCImpl.categoryRepositoryImpl(), singletonCImpl.transactionRepositoryImpl(), singletonCImpl.systemDateProvider.get());
    }

    private GetDebtsUseCase getDebtsUseCase() {
      return new GetDebtsUseCase(singletonCImpl.debtRepositoryImpl());
    }

    /**
     * Adding a debt needs only the debt repository and date provider, besides the context.
     */
    private AddDebtUseCase addDebtUseCase() {
      return new AddDebtUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.debtRepositoryImpl(), singletonCImpl.systemDateProvider.get());
    }

    /**
     * Settling a debt also needs transaction and category repositories, unlike adding or deleting
     * one. Each is built fresh here.
     */
    private SettleDebtUseCase settleDebtUseCase() {
      return new SettleDebtUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.debtRepositoryImpl(), singletonCImpl.transactionRepositoryImpl(), singletonCImpl.categoryRepositoryImpl(), singletonCImpl.systemDateProvider.get());
    }

    private DeleteDebtUseCase deleteDebtUseCase() {
      return new DeleteDebtUseCase(singletonCImpl.debtRepositoryImpl());
    }

    /**
     * Transaction list use case over a new transaction repository.
     */
    private GetTransactionsUseCase getTransactionsUseCase() {
      return new GetTransactionsUseCase(singletonCImpl.transactionRepositoryImpl());
    }

    /**
     * Editing a transaction runs through its own budget threshold check, the same way adding one
     * does in addTransactionUseCase.
     */
    private UpdateTransactionUseCase updateTransactionUseCase() {
      return new UpdateTransactionUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.transactionRepositoryImpl(), checkBudgetThresholdUseCase(), singletonCImpl.systemDateProvider.get());
    }

    private DeleteTransactionUseCase deleteTransactionUseCase() {
      return new DeleteTransactionUseCase(singletonCImpl.transactionRepositoryImpl());
    }

    /**
     * Category totals read only transactions, through a new repository.
     */
    private GetCategoryTotalsUseCase getCategoryTotalsUseCase() {
      return new GetCategoryTotalsUseCase(singletonCImpl.transactionRepositoryImpl());
    }

    /**
     * CSV export reads transactions and categories and takes the application context.
     */
    private ExportTransactionsCsvUseCase exportTransactionsCsvUseCase() {
      return new ExportTransactionsCsvUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.transactionRepositoryImpl(), singletonCImpl.categoryRepositoryImpl());
    }

    private GetSavingsGoalsUseCase getSavingsGoalsUseCase() {
      return new GetSavingsGoalsUseCase(singletonCImpl.savingsRepositoryImpl());
    }

    /**
     * New savings goal use case with the context, a fresh savings repository and the shared date
     * provider.
     */
    private AddSavingsGoalUseCase addSavingsGoalUseCase() {
      return new AddSavingsGoalUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.savingsRepositoryImpl(), singletonCImpl.systemDateProvider.get());
    }

    /**
     * Like settleDebtUseCase, it needs transaction and category repositories alongside its own
     * repository, plus the date provider.
     */
    private ContributeToSavingsUseCase contributeToSavingsUseCase() {
      return new ContributeToSavingsUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.savingsRepositoryImpl(), singletonCImpl.transactionRepositoryImpl(), singletonCImpl.categoryRepositoryImpl(), singletonCImpl.systemDateProvider.get());
    }

    private DeleteSavingsGoalUseCase deleteSavingsGoalUseCase() {
      return new DeleteSavingsGoalUseCase(singletonCImpl.savingsRepositoryImpl());
    }

    /**
     * Gathers six freshly built repositories, one for each data set the backup covers. The
     * settings screen is its only caller.
     */
    private BackupRestoreUseCase backupRestoreUseCase() {
      return new BackupRestoreUseCase(singletonCImpl.transactionRepositoryImpl(), singletonCImpl.categoryRepositoryImpl(), singletonCImpl.budgetRepositoryImpl(), singletonCImpl.savingsRepositoryImpl(), singletonCImpl.debtRepositoryImpl(), singletonCImpl.summaryCacheRepositoryImpl());
    }

    /**
     * Creates one uncached SwitchingProvider per ViewModel, with ids 0 to 14. Nothing is wrapped
     * in DoubleCheck, so each get() on these returns a new ViewModel.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.addTransactionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.assistantViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.budgetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.categoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.debtViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.insightsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.notificationCenterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.rootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.savingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.smsReviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.walletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
    }

    /**
     * Pairs each class name with its provider. The raw casts let a Provider of a concrete
     * ViewModel stand as a Provider of ViewModel, which Java generics would otherwise reject. A
     * new map is built on each call, but the providers in it are this component's fields.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(15).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_addtransaction_AddTransactionViewModel, ((Provider) addTransactionViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_assistant_AssistantViewModel, ((Provider) assistantViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_budget_BudgetViewModel, ((Provider) budgetViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_categories_CategoryViewModel, ((Provider) categoryViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_debt_DebtViewModel, ((Provider) debtViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_insights_InsightsViewModel, ((Provider) insightsViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_navigation_MainViewModel, ((Provider) mainViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_common_components_NotificationCenterViewModel, ((Provider) notificationCenterViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_onboarding_OnboardingViewModel, ((Provider) onboardingViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_navigation_RootViewModel, ((Provider) rootViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_savings_SavingsViewModel, ((Provider) savingsViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_smsreview_SmsReviewViewModel, ((Provider) smsReviewViewModelProvider)).put(LazyClassKeyProvider.com_obvevio_bajeti_presentation_wallets_WalletViewModel, ((Provider) walletViewModelProvider)).build());
    }

    /**
     * Empty because no ViewModel here is registered for assisted injection.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Builds the ViewModel for its id. It calls this component's methods for screen-level use
     * cases and the root's methods or providers for shared objects.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.obvevio.bajeti.presentation.addtransaction.AddTransactionViewModel 
          // Takes the cached wallet repository, so this screen and WalletViewModel hold the same
          // wallet repository object.
          return (T) new AddTransactionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.addTransactionUseCase(), viewModelCImpl.getCategoriesUseCase(), singletonCImpl.walletRepositoryImplProvider.get(), singletonCImpl.systemDateProvider.get());

          case 1: // com.obvevio.bajeti.presentation.assistant.AssistantViewModel 
          // Builds its own assistant repository and another inside askBajetiAssistantUseCase, both
          // over the cached client.
          return (T) new AssistantViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.assistantRepositoryImpl(), singletonCImpl.buildMonthlySummaryUseCase(), singletonCImpl.askBajetiAssistantUseCase(), singletonCImpl.systemDateProvider.get(), singletonCImpl.userPreferencesRepositoryProvider.get());

          case 2: // com.obvevio.bajeti.presentation.budget.BudgetViewModel 
          // Budget progress comes from the root, while the budget list, categories and set-budget
          // use cases come from this component.
          return (T) new BudgetViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getBudgetProgressUseCase(), viewModelCImpl.getBudgetsUseCase(), viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.setBudgetUseCase(), singletonCImpl.systemDateProvider.get());

          case 3: // com.obvevio.bajeti.presentation.categories.CategoryViewModel 
          // Receives a transaction repository directly and another inside the analytics use case;
          // the two are separate objects.
          return (T) new CategoryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.addCategoryUseCase(), viewModelCImpl.editCategoryUseCase(), viewModelCImpl.deleteCategoryUseCase(), viewModelCImpl.getCategoryAnalyticsUseCase(), singletonCImpl.transactionRepositoryImpl(), singletonCImpl.systemDateProvider.get());

          case 4: // com.obvevio.bajeti.presentation.debt.DebtViewModel 
          // Four debt use cases, each with its own debt repository.
          return (T) new DebtViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.getDebtsUseCase(), viewModelCImpl.addDebtUseCase(), viewModelCImpl.settleDebtUseCase(), viewModelCImpl.deleteDebtUseCase());

          case 5: // com.obvevio.bajeti.presentation.home.HomeViewModel 
          // Largest ViewModel graph, with nine arguments. It includes an update use case that
          // carries its own budget threshold check and notifier.
          return (T) new HomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getMonthlySummaryUseCase(), singletonCImpl.getBudgetProgressUseCase(), viewModelCImpl.getTransactionsUseCase(), viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.updateTransactionUseCase(), viewModelCImpl.deleteTransactionUseCase(), singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.systemDateProvider.get());

          case 6: // com.obvevio.bajeti.presentation.insights.InsightsViewModel 
          // The summary builder and assistant use case come from the root's methods, so they are
          // assembled the same way as those the month-end and tips workers use.
          return (T) new InsightsViewModel(singletonCImpl.getMonthlySummaryUseCase(), viewModelCImpl.getCategoryTotalsUseCase(), viewModelCImpl.getCategoriesUseCase(), viewModelCImpl.exportTransactionsCsvUseCase(), singletonCImpl.buildMonthlySummaryUseCase(), singletonCImpl.askBajetiAssistantUseCase(), singletonCImpl.systemDateProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.obvevio.bajeti.presentation.navigation.MainViewModel 
          // Shares its two inputs with RootViewModel: the cached preferences and a new log
          // repository.
          return (T) new MainViewModel(singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.notificationLogRepositoryImpl());

          case 8: // com.obvevio.bajeti.presentation.common.components.NotificationCenterViewModel 
          // Only a new notification log repository.
          return (T) new NotificationCenterViewModel(singletonCImpl.notificationLogRepositoryImpl());

          case 9: // com.obvevio.bajeti.presentation.onboarding.OnboardingViewModel 
          // Only the shared preferences repository.
          return (T) new OnboardingViewModel(singletonCImpl.userPreferencesRepositoryProvider.get());

          case 10: // com.obvevio.bajeti.presentation.navigation.RootViewModel 
          // Same arguments as MainViewModel, but its log repository is a separate instance.
          return (T) new RootViewModel(singletonCImpl.userPreferencesRepositoryProvider.get(), singletonCImpl.notificationLogRepositoryImpl());

          case 11: // com.obvevio.bajeti.presentation.savings.SavingsViewModel 
          // Four savings use cases, each built with its own savings repository.
          return (T) new SavingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.getSavingsGoalsUseCase(), viewModelCImpl.addSavingsGoalUseCase(), viewModelCImpl.contributeToSavingsUseCase(), viewModelCImpl.deleteSavingsGoalUseCase());

          case 12: // com.obvevio.bajeti.presentation.settings.SettingsViewModel 
          // Draws on several cached root services: preferences, scheduler, SMS feature controller,
          // update and Drive backup repositories. It also receives a fresh backup use case and SMS
          // alert repository.
          return (T) new SettingsViewModel(singletonCImpl.userPreferencesRepositoryProvider.get(), viewModelCImpl.backupRestoreUseCase(), singletonCImpl.notificationSchedulerProvider.get(), singletonCImpl.smsFeatureControllerProvider.get(), singletonCImpl.smsAlertRepositoryImpl(), singletonCImpl.updateRepositoryProvider.get(), singletonCImpl.googleDriveBackupRepositoryImplProvider.get());

          case 13: // com.obvevio.bajeti.presentation.smsreview.SmsReviewViewModel 
          // Reuses the add-transaction chain, so confirming a reviewed message goes through the
          // same budget threshold check.
          return (T) new SmsReviewViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.addTransactionUseCase(), viewModelCImpl.getCategoriesUseCase());

          case 14: // com.obvevio.bajeti.presentation.wallets.WalletViewModel 
          // Only the cached wallet repository.
          return (T) new WalletViewModel(singletonCImpl.walletRepositoryImplProvider.get());

          // Reached only for an id with no case. initialize hands out ids 0 to 14.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * A separate copy of the activity component's key names. Both must spell each class name
     * identically for the key map and provider map to line up.
     */
    private static final class LazyClassKeyProvider {
      static String com_obvevio_bajeti_presentation_common_components_NotificationCenterViewModel = "com.obvevio.bajeti.presentation.common.components.NotificationCenterViewModel";

      static String com_obvevio_bajeti_presentation_settings_SettingsViewModel = "com.obvevio.bajeti.presentation.settings.SettingsViewModel";

      static String com_obvevio_bajeti_presentation_wallets_WalletViewModel = "com.obvevio.bajeti.presentation.wallets.WalletViewModel";

      static String com_obvevio_bajeti_presentation_navigation_RootViewModel = "com.obvevio.bajeti.presentation.navigation.RootViewModel";

      static String com_obvevio_bajeti_presentation_insights_InsightsViewModel = "com.obvevio.bajeti.presentation.insights.InsightsViewModel";

      static String com_obvevio_bajeti_presentation_smsreview_SmsReviewViewModel = "com.obvevio.bajeti.presentation.smsreview.SmsReviewViewModel";

      static String com_obvevio_bajeti_presentation_categories_CategoryViewModel = "com.obvevio.bajeti.presentation.categories.CategoryViewModel";

      static String com_obvevio_bajeti_presentation_savings_SavingsViewModel = "com.obvevio.bajeti.presentation.savings.SavingsViewModel";

      static String com_obvevio_bajeti_presentation_budget_BudgetViewModel = "com.obvevio.bajeti.presentation.budget.BudgetViewModel";

      static String com_obvevio_bajeti_presentation_home_HomeViewModel = "com.obvevio.bajeti.presentation.home.HomeViewModel";

      static String com_obvevio_bajeti_presentation_onboarding_OnboardingViewModel = "com.obvevio.bajeti.presentation.onboarding.OnboardingViewModel";

      static String com_obvevio_bajeti_presentation_assistant_AssistantViewModel = "com.obvevio.bajeti.presentation.assistant.AssistantViewModel";

      static String com_obvevio_bajeti_presentation_addtransaction_AddTransactionViewModel = "com.obvevio.bajeti.presentation.addtransaction.AddTransactionViewModel";

      static String com_obvevio_bajeti_presentation_navigation_MainViewModel = "com.obvevio.bajeti.presentation.navigation.MainViewModel";

      static String com_obvevio_bajeti_presentation_debt_DebtViewModel = "com.obvevio.bajeti.presentation.debt.DebtViewModel";

      AddTransactionViewModel com_obvevio_bajeti_presentation_addtransaction_AddTransactionViewModel2;

      AssistantViewModel com_obvevio_bajeti_presentation_assistant_AssistantViewModel2;

      BudgetViewModel com_obvevio_bajeti_presentation_budget_BudgetViewModel2;

      CategoryViewModel com_obvevio_bajeti_presentation_categories_CategoryViewModel2;

      NotificationCenterViewModel com_obvevio_bajeti_presentation_common_components_NotificationCenterViewModel2;

      DebtViewModel com_obvevio_bajeti_presentation_debt_DebtViewModel2;

      HomeViewModel com_obvevio_bajeti_presentation_home_HomeViewModel2;

      InsightsViewModel com_obvevio_bajeti_presentation_insights_InsightsViewModel2;

      MainViewModel com_obvevio_bajeti_presentation_navigation_MainViewModel2;

      RootViewModel com_obvevio_bajeti_presentation_navigation_RootViewModel2;

      OnboardingViewModel com_obvevio_bajeti_presentation_onboarding_OnboardingViewModel2;

      SavingsViewModel com_obvevio_bajeti_presentation_savings_SavingsViewModel2;

      SettingsViewModel com_obvevio_bajeti_presentation_settings_SettingsViewModel2;

      SmsReviewViewModel com_obvevio_bajeti_presentation_smsreview_SmsReviewViewModel2;

      WalletViewModel com_obvevio_bajeti_presentation_wallets_WalletViewModel2;
    }
  }

  /**
   * Carries root, retained and activity parents and requires the View before build.
   */
  private static final class ViewCBuilder implements BajetiApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BajetiApp_HiltComponents.ViewC build() {
      // Throws IllegalStateException when view was never supplied.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * View component with no bindings of its own. It only keeps references to its three ancestors.
   */
  private static final class ViewCImpl extends BajetiApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Carries the root, retained and activity parents and requires the Fragment before build.
   */
  private static final class FragmentCBuilder implements BajetiApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BajetiApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when fragment was never supplied.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment component with no bindings of its own. It reaches everything through its ancestors.
   */
  private static final class FragmentCImpl extends BajetiApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment's ViewModels use the same keys and
     * builder chain as its host activity's. A new factory is built on each call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Builds views that belong to this fragment, passing all four ancestors down.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Requires the View before build and keeps the fragment as the direct parent.
   */
  private static final class ViewWithFragmentCBuilder implements BajetiApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BajetiApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view was never supplied.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Innermost component with no bindings. It only keeps references to all four ancestors.
   */
  private static final class ViewWithFragmentCImpl extends BajetiApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
