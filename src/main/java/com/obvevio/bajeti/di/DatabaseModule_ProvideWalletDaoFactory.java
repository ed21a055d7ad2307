/*
 * A Dagger Factory for WalletDao. get obtains BajetiDatabase from dbProvider and passes it to
 * DatabaseModule.provideWalletDao. The static create and provideWalletDao give the same result by
 * other routes.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.WalletDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideWalletDaoFactory implements Factory<WalletDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideWalletDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public WalletDao get() {
    // The factory keeps no WalletDao, so each get asks the provider again.
    return provideWalletDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideWalletDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideWalletDaoFactory(dbProvider);
  }

  public static WalletDao provideWalletDao(BajetiDatabase db) {
    // checkNotNullFromProvides rejects a null from the module with an exception.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideWalletDao(db));
  }
}
