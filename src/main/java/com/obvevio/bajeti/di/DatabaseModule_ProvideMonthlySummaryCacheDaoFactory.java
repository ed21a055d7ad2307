/*
 * A Dagger Factory for MonthlySummaryCacheDao. On each get it takes BajetiDatabase from dbProvider
 * and calls DatabaseModule.provideMonthlySummaryCacheDao with it. The static create returns a new
 * factory, and the static provide method runs the same call on a database it is given.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.MonthlySummaryCacheDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMonthlySummaryCacheDaoFactory implements Factory<MonthlySummaryCacheDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideMonthlySummaryCacheDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MonthlySummaryCacheDao get() {
    // The database is taken fresh from the provider on every call, with nothing held here.
    return provideMonthlySummaryCacheDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideMonthlySummaryCacheDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideMonthlySummaryCacheDaoFactory(dbProvider);
  }

  public static MonthlySummaryCacheDao provideMonthlySummaryCacheDao(BajetiDatabase db) {
    // checkNotNullFromProvides turns a null DAO from the module into an immediate exception.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMonthlySummaryCacheDao(db));
  }
}
