/*
 * Builds CategoryViewModel objects for Dagger by holding one Provider per constructor argument and
 * resolving them only when get() is called. get() asks every provider for a value and hands the
 * results, in constructor order, to newInstance, which runs the constructor. create() is the
 * static way to assemble the factory from providers. newInstance also lets code build the view
 * model from values it already has, without going through providers.
 */
package com.obvevio.bajeti.presentation.categories;

import android.content.Context;

import com.obvevio.bajeti.domain.repository.TransactionRepository;
import com.obvevio.bajeti.domain.usecase.category.AddCategoryUseCase;
import com.obvevio.bajeti.domain.usecase.category.DeleteCategoryUseCase;
import com.obvevio.bajeti.domain.usecase.category.EditCategoryUseCase;
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase;
import com.obvevio.bajeti.domain.usecase.category.GetCategoryAnalyticsUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  /**
   * Providers are stored unresolved, so each get() call queries them again; whether repeated calls
   * yield shared dependencies depends on how each provider is bound, not on this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesProvider;

  private final Provider<AddCategoryUseCase> addCategoryProvider;

  private final Provider<EditCategoryUseCase> editCategoryProvider;

  private final Provider<DeleteCategoryUseCase> deleteCategoryProvider;

  private final Provider<GetCategoryAnalyticsUseCase> getCategoryAnalyticsProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<DateProvider> dateProvider;

  /**
   * Only stores the eight providers and calls none of them, so no dependency is created until
   * get() runs.
   */
  public CategoryViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<AddCategoryUseCase> addCategoryProvider,
      Provider<EditCategoryUseCase> editCategoryProvider,
      Provider<DeleteCategoryUseCase> deleteCategoryProvider,
      Provider<GetCategoryAnalyticsUseCase> getCategoryAnalyticsProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    this.contextProvider = contextProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.addCategoryProvider = addCategoryProvider;
    this.editCategoryProvider = editCategoryProvider;
    this.deleteCategoryProvider = deleteCategoryProvider;
    this.getCategoryAnalyticsProvider = getCategoryAnalyticsProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.dateProvider = dateProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Arguments follow the constructor's parameter order. Every parameter has a distinct type, so
    // putting two in the wrong order fails to compile rather than silently swapping values. A null
    // provider would throw NullPointerException here, at first use, not at construction.
    return newInstance(contextProvider.get(), getCategoriesProvider.get(), addCategoryProvider.get(), editCategoryProvider.get(), deleteCategoryProvider.get(), getCategoryAnalyticsProvider.get(), transactionRepositoryProvider.get(), dateProvider.get());
  }

  /**
   * Static entry point that simply forwards to the constructor; it performs no null or validity
   * checks on the providers.
   */
  public static CategoryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider,
      Provider<AddCategoryUseCase> addCategoryProvider,
      Provider<EditCategoryUseCase> editCategoryProvider,
      Provider<DeleteCategoryUseCase> deleteCategoryProvider,
      Provider<GetCategoryAnalyticsUseCase> getCategoryAnalyticsProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    return new CategoryViewModel_Factory(contextProvider, getCategoriesProvider, addCategoryProvider, editCategoryProvider, deleteCategoryProvider, getCategoryAnalyticsProvider, transactionRepositoryProvider, dateProvider);
  }

  /**
   * Direct construction path taking already-resolved dependencies; the factory's own get() also
   * ends here, so constructor changes need updating only in this call and its signature.
   */
  public static CategoryViewModel newInstance(Context context, GetCategoriesUseCase getCategories,
      AddCategoryUseCase addCategory, EditCategoryUseCase editCategory,
      DeleteCategoryUseCase deleteCategory, GetCategoryAnalyticsUseCase getCategoryAnalytics,
      TransactionRepository transactionRepository, DateProvider dateProvider) {
    return new CategoryViewModel(context, getCategories, addCategory, editCategory, deleteCategory, getCategoryAnalytics, transactionRepository, dateProvider);
  }
}
