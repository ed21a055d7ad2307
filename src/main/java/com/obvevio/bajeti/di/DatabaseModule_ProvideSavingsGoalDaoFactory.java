/*
 * A Dagger Factory for SavingsGoalDao. get reads BajetiDatabase from dbProvider and calls
 * DatabaseModule.provideSavingsGoalDao on it. create wraps a provider in a new factory, and the
 * static provideSavingsGoalDao takes a database directly.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.SavingsGoalDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSavingsGoalDaoFactory implements Factory<SavingsGoalDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideSavingsGoalDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SavingsGoalDao get() {
    // The provider is consulted on every get, because the factory holds no result.
    return provideSavingsGoalDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideSavingsGoalDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideSavingsGoalDaoFactory(dbProvider);
  }

  public static SavingsGoalDao provideSavingsGoalDao(BajetiDatabase db) {
    // A null DAO from the module throws here, before anything receives it.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSavingsGoalDao(db));
  }
}
