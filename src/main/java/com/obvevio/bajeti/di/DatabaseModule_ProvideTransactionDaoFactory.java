/*
 * A Dagger Factory for TransactionDao. get resolves BajetiDatabase from dbProvider and returns
 * DatabaseModule.provideTransactionDao of it. create and the static provideTransactionDao run the
 * same path from a provider or from a database already in hand.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.TransactionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTransactionDaoFactory implements Factory<TransactionDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideTransactionDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TransactionDao get() {
    // Nothing is stored between calls, so each get reaches the provider again.
    return provideTransactionDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideTransactionDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideTransactionDaoFactory(dbProvider);
  }

  public static TransactionDao provideTransactionDao(BajetiDatabase db) {
    // A null from provideTransactionDao fails here with an exception.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTransactionDao(db));
  }
}
