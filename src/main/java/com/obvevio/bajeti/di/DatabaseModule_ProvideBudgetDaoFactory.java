/*
 * A Dagger Factory for BudgetDao. get asks dbProvider for the BajetiDatabase and passes it to
 * DatabaseModule.provideBudgetDao. The static create builds the factory, and the static
 * provideBudgetDao can be called directly with a database.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.BudgetDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBudgetDaoFactory implements Factory<BudgetDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideBudgetDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BudgetDao get() {
    // Each get asks the provider again and keeps nothing itself.
    return provideBudgetDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideBudgetDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideBudgetDaoFactory(dbProvider);
  }

  public static BudgetDao provideBudgetDao(BajetiDatabase db) {
    // checkNotNullFromProvides throws if the module method returns null, so a null DAO is never
    // injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBudgetDao(db));
  }
}
