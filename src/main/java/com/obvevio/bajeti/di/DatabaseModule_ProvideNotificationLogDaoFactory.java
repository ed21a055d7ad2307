/*
 * A Dagger Factory for NotificationLogDao. get resolves BajetiDatabase through dbProvider and
 * returns DatabaseModule.provideNotificationLogDao of it. The static create and
 * provideNotificationLogDao give the same result from a provider or from a database directly.
 */
package com.obvevio.bajeti.di;

import com.obvevio.bajeti.data.local.BajetiDatabase;
import com.obvevio.bajeti.data.local.dao.NotificationLogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideNotificationLogDaoFactory implements Factory<NotificationLogDao> {
  private final Provider<BajetiDatabase> dbProvider;

  public DatabaseModule_ProvideNotificationLogDaoFactory(Provider<BajetiDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NotificationLogDao get() {
    // No DAO is cached, so every get asks the database provider again.
    return provideNotificationLogDao(dbProvider.get());
  }

  public static DatabaseModule_ProvideNotificationLogDaoFactory create(Provider<BajetiDatabase> dbProvider) {
    return new DatabaseModule_ProvideNotificationLogDaoFactory(dbProvider);
  }

  public static NotificationLogDao provideNotificationLogDao(BajetiDatabase db) {
    // If the module returns null, checkNotNullFromProvides throws rather than injecting it.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNotificationLogDao(db));
  }
}
