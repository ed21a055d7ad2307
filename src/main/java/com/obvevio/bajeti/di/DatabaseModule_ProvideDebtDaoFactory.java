/*
 * A Dagger Factory for DebtDao. get takes BajetiDatabase from dbProvider and returns
 * DatabaseModule.provideDebtDao's result. create and the static provideDebtDao give the same
 * result without an instance.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.DebtDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDebtDaoFactory implements Factory<DebtDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideDebtDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DebtDao get() {
    // The provider is asked on every get, because this class caches nothing.
    return provideDebtDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideDebtDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideDebtDaoFactory(dbProvider);
  }

  public static DebtDao provideDebtDao(BajetiDatabase db) {
    // The module's result is null-checked, and a null throws here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDebtDao(db));
  }
}
