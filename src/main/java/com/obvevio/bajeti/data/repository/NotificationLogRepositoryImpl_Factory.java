/*
 * Builds a NotificationLogRepositoryImpl around a NotificationLogDao from an injected provider;
 * get fetches the DAO and defers to newInstance.
 */
package com.obvevio.bajeti.data.repository;

import com.obvevio.bajeti.data.local.dao.NotificationLogDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationLogRepositoryImpl_Factory implements Factory<NotificationLogRepositoryImpl> {
  private final Provider<NotificationLogDao> daoProvider;

  public NotificationLogRepositoryImpl_Factory(Provider<NotificationLogDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public NotificationLogRepositoryImpl get() {
    return newInstance(daoProvider.get());
  }

  public static NotificationLogRepositoryImpl_Factory create(
      Provider<NotificationLogDao> daoProvider) {
    return new NotificationLogRepositoryImpl_Factory(daoProvider);
  }

  /**
   * Also usable directly, without providers; the DAO passes to the constructor unchanged, with no
   * null check here, and each call creates a separate repository.
   */
  public static NotificationLogRepositoryImpl newInstance(NotificationLogDao dao) {
    return new NotificationLogRepositoryImpl(dao);
  }
}
