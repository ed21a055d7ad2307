/*
 * A Dagger Factory that gives out CategoryDao. get obtains BajetiDatabase from dbProvider and
 * hands it to DatabaseModule.provideCategoryDao. create and the static provideCategoryDao give
 * other code the same path without building a Provider.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.CategoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideCategoryDaoFactory implements Factory<CategoryDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideCategoryDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CategoryDao get() {
    // The factory stores no DAO, so the provider is asked again on every call.
    return provideCategoryDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideCategoryDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideCategoryDaoFactory(dbProvider);
  }

  public static CategoryDao provideCategoryDao(BajetiDatabase db) {
    // A null from the module method throws here rather than reaching an injection site.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCategoryDao(db));
  }
}
