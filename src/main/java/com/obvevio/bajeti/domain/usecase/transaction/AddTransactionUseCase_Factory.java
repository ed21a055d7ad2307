/*
 * Creates AddTransactionUseCase objects for Dagger from three providers fixed at construction: a
 * Context, a TransactionRepository and a CheckBudgetThresholdUseCase. The static create wraps the
 * providers in a new factory. On every call, get asks each provider for a value and passes the
 * three to the static newInstance, which calls the use case constructor, so each get returns a new
 * use case.
 */
package com.obvevio.bajeti.domain.usecase.transaction;

import android.content.Context;

import com.obvevio.bajeti.domain.repository.TransactionRepository;
import com.obvevio.bajeti.domain.usecase.budget.CheckBudgetThresholdUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTransactionUseCase_Factory implements Factory<AddTransactionUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<CheckBudgetThresholdUseCase> checkBudgetThresholdProvider;

  public AddTransactionUseCase_Factory(Provider<Context> contextProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<CheckBudgetThresholdUseCase> checkBudgetThresholdProvider) {
    this.contextProvider = contextProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.checkBudgetThresholdProvider = checkBudgetThresholdProvider;
  }

  @Override
  public AddTransactionUseCase get() {
    // Providers are read in constructor order on every call. Whether the same repository or
    // threshold check comes back each time depends on how those providers are scoped, not on this
    // factory.
    return newInstance(contextProvider.get(), transactionRepositoryProvider.get(), checkBudgetThresholdProvider.get());
  }

  public static AddTransactionUseCase_Factory create(Provider<Context> contextProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<CheckBudgetThresholdUseCase> checkBudgetThresholdProvider) {
    return new AddTransactionUseCase_Factory(contextProvider, transactionRepositoryProvider, checkBudgetThresholdProvider);
  }

  public static AddTransactionUseCase newInstance(Context context,
      TransactionRepository transactionRepository, CheckBudgetThresholdUseCase checkBudgetThreshold) {
    return new AddTransactionUseCase(context, transactionRepository, checkBudgetThreshold);
  }
}
