/*
 * Creates DeleteTransactionUseCase objects for Dagger from a single TransactionRepository
 * provider. create wraps the provider; get reads it and passes the repository to newInstance,
 * which calls the constructor.
 */
package com.obvevio.bajeti.domain.usecase.transaction;

import com.obvevio.bajeti.domain.repository.TransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteTransactionUseCase_Factory implements Factory<DeleteTransactionUseCase> {
  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public DeleteTransactionUseCase_Factory(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public DeleteTransactionUseCase get() {
    // A new use case is built on every call, and the repository is fetched from the provider each
    // time rather than cached here.
    return newInstance(transactionRepositoryProvider.get());
  }

  public static DeleteTransactionUseCase_Factory create(
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new DeleteTransactionUseCase_Factory(transactionRepositoryProvider);
  }

  public static DeleteTransactionUseCase newInstance(TransactionRepository transactionRepository) {
    return new DeleteTransactionUseCase(transactionRepository);
  }
}
