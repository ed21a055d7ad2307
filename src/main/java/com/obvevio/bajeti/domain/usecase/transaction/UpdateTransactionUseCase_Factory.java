/*
 * Creates UpdateTransactionUseCase objects for Dagger from four providers: Context,
 * TransactionRepository, CheckBudgetThresholdUseCase and DateProvider. create stores the providers
 * in a new factory; get reads each one and forwards the values to newInstance, which calls the
 * four-argument constructor. Unlike the factory for adding transactions, this one also supplies a
 * DateProvider.
 */
package com.obvevio.bajeti.domain.usecase.transaction;

import android.content.Context;

import com.obvevio.bajeti.domain.repository.TransactionRepository;
import com.obvevio.bajeti.domain.usecase.budget.CheckBudgetThresholdUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateTransactionUseCase_Factory implements Factory<UpdateTransactionUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<CheckBudgetThresholdUseCase> checkBudgetThresholdProvider;

  /**
   * Supplies the DateProvider that newInstance passes as the fourth constructor argument.
   */
  private final Provider<DateProvider> dateProvider;

  public UpdateTransactionUseCase_Factory(Provider<Context> contextProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<CheckBudgetThresholdUseCase> checkBudgetThresholdProvider,
      Provider<DateProvider> dateProvider) {
    this.contextProvider = contextProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.checkBudgetThresholdProvider = checkBudgetThresholdProvider;
    this.dateProvider = dateProvider;
  }

  @Override
  public UpdateTransactionUseCase get() {
    // Each call fetches fresh values from all four providers in constructor order and returns a
    // new use case; nothing is cached between calls.
    return newInstance(contextProvider.get(), transactionRepositoryProvider.get(), checkBudgetThresholdProvider.get(), dateProvider.get());
  }

  public static UpdateTransactionUseCase_Factory create(Provider<Context> contextProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<CheckBudgetThresholdUseCase> checkBudgetThresholdProvider,
      Provider<DateProvider> dateProvider) {
    return new UpdateTransactionUseCase_Factory(contextProvider, transactionRepositoryProvider, checkBudgetThresholdProvider, dateProvider);
  }

  /**
   * Callable directly, without any provider, when all four dependencies are already at hand.
   */
  public static UpdateTransactionUseCase newInstance(Context context,
      TransactionRepository transactionRepository, CheckBudgetThresholdUseCase checkBudgetThreshold,
      DateProvider dateProvider) {
    return new UpdateTransactionUseCase(context, transactionRepository, checkBudgetThreshold, dateProvider);
  }
}
