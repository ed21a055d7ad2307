/*
 * Builds HomeViewModel instances for Dagger by holding one provider per constructor dependency,
 * nine in all. Each get() call resolves every provider and hands the results to the constructor
 * through newInstance(). The static create() wires the providers in, while newInstance() skips
 * providers and takes ready-made dependencies. The only state is the final provider fields, set
 * once in the constructor and read on every get().
 */
package com.obvevio.bajeti.presentation.home;

import android.content.Context;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetProgressUseCase;
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase;
import com.obvevio.bajeti.domain.usecase.insights.GetMonthlySummaryUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.DeleteTransactionUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.GetTransactionsUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.UpdateTransactionUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Context is the first constructor argument, and newInstance forwards arguments by position, so
   * the order here must match HomeViewModel's constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider;

  private final Provider<GetBudgetProgressUseCase> getBudgetProgressProvider;

  private final Provider<GetTransactionsUseCase> getTransactionsProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesProvider;

  private final Provider<UpdateTransactionUseCase> updateTransactionUseCaseProvider;

  private final Provider<DeleteTransactionUseCase> deleteTransactionUseCaseProvider;

  private final Provider<UserPreferencesRepository> preferencesProvider;

  private final Provider<DateProvider> dateProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs. None
   * is null-checked, so a null provider fails only later, with a NullPointerException inside
   * get().
   */
  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider,
      Provider<GetBudgetProgressUseCase> getBudgetProgressProvider,
      Provider<GetTransactionsUseCase> getTransactionsProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<UpdateTransactionUseCase> updateTransactionUseCaseProvider,
      Provider<DeleteTransactionUseCase> deleteTransactionUseCaseProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<DateProvider> dateProvider) {
    this.contextProvider = contextProvider;
    this.getMonthlySummaryProvider = getMonthlySummaryProvider;
    this.getBudgetProgressProvider = getBudgetProgressProvider;
    this.getTransactionsProvider = getTransactionsProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.updateTransactionUseCaseProvider = updateTransactionUseCaseProvider;
    this.deleteTransactionUseCaseProvider = deleteTransactionUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.dateProvider = dateProvider;
  }

  /**
   * Calls each provider's get() once, in constructor order from context to dateProvider. It
   * returns a new HomeViewModel every time, so two calls give two distinct view models even if the
   * providers hand back shared dependencies.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(contextProvider.get(), getMonthlySummaryProvider.get(), getBudgetProgressProvider.get(), getTransactionsProvider.get(), getCategoriesProvider.get(), updateTransactionUseCaseProvider.get(), deleteTransactionUseCaseProvider.get(), preferencesProvider.get(), dateProvider.get());
  }

  /**
   * Static counterpart of the constructor that only forwards the nine providers and adds no
   * caching, so calling it twice yields two independent factories.
   */
  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetMonthlySummaryUseCase> getMonthlySummaryProvider,
      Provider<GetBudgetProgressUseCase> getBudgetProgressProvider,
      Provider<GetTransactionsUseCase> getTransactionsProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<UpdateTransactionUseCase> updateTransactionUseCaseProvider,
      Provider<DeleteTransactionUseCase> deleteTransactionUseCaseProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<DateProvider> dateProvider) {
    return new HomeViewModel_Factory(contextProvider, getMonthlySummaryProvider, getBudgetProgressProvider, getTransactionsProvider, getCategoriesProvider, updateTransactionUseCaseProvider, deleteTransactionUseCaseProvider, preferencesProvider, dateProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, bypassing providers. get()
   * routes through here, so both paths end in this single constructor call.
   */
  public static HomeViewModel newInstance(Context context,
      GetMonthlySummaryUseCase getMonthlySummary, GetBudgetProgressUseCase getBudgetProgress,
      GetTransactionsUseCase getTransactions, GetCategoriesUseCase getCategories,
      UpdateTransactionUseCase updateTransactionUseCase,
      DeleteTransactionUseCase deleteTransactionUseCase,
      UserPreferencesRepository preferences, DateProvider dateProvider) {
    return new HomeViewModel(context, getMonthlySummary, getBudgetProgress, getTransactions, getCategories, updateTransactionUseCase, deleteTransactionUseCase, preferences, dateProvider);
  }
}
