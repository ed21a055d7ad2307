/*
 * Builds SmsReviewViewModel for Dagger from a Context, a transaction-adding use case and a
 * category-reading use case. Providers are stored at construction and resolved only in get(),
 * which forwards the values to newInstance. create() wraps providers in a new factory.
 */
package com.obvevio.bajeti.presentation.smsreview;

import android.content.Context;

import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase;
import com.obvevio.bajeti.domain.usecase.transaction.AddTransactionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsReviewViewModel_Factory implements Factory<SmsReviewViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AddTransactionUseCase> addTransactionProvider;

  private final Provider<GetCategoriesUseCase> getCategoriesProvider;

  public SmsReviewViewModel_Factory(Provider<Context> contextProvider,
      Provider<AddTransactionUseCase> addTransactionProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider) {
    this.contextProvider = contextProvider;
    this.addTransactionProvider = addTransactionProvider;
    this.getCategoriesProvider = getCategoriesProvider;
  }

  @Override
  public SmsReviewViewModel get() {
    // Context, AddTransactionUseCase and GetCategoriesUseCase are read from their providers in
    // that order on each call, producing a new SmsReviewViewModel every time.
    return newInstance(contextProvider.get(), addTransactionProvider.get(), getCategoriesProvider.get());
  }

  public static SmsReviewViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AddTransactionUseCase> addTransactionProvider,
      Provider<GetCategoriesUseCase> getCategoriesProvider) {
    return new SmsReviewViewModel_Factory(contextProvider, addTransactionProvider, getCategoriesProvider);
  }

  /**
   * Bypasses providers for callers that already hold the three values. The constructor receives
   * them unchanged.
   */
  public static SmsReviewViewModel newInstance(Context context, AddTransactionUseCase addTransaction,
      GetCategoriesUseCase getCategories) {
    return new SmsReviewViewModel(context, addTransaction, getCategories);
  }
}
