/*
 * Builds a DebtRepositoryImpl around a DebtDao taken from an injected provider.
 */
package com.obvevio.bajeti.data.repository;

import com.obvevio.bajeti.data.local.dao.DebtDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebtRepositoryImpl_Factory implements Factory<DebtRepositoryImpl> {
  private final Provider<DebtDao> daoProvider;

  public DebtRepositoryImpl_Factory(Provider<DebtDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public DebtRepositoryImpl get() {
    // The DAO is requested on each call and a new repository is built every time; any sharing
    // comes from the provider's scope.
    return newInstance(daoProvider.get());
  }

  public static DebtRepositoryImpl_Factory create(Provider<DebtDao> daoProvider) {
    return new DebtRepositoryImpl_Factory(daoProvider);
  }

  public static DebtRepositoryImpl newInstance(DebtDao dao) {
    return new DebtRepositoryImpl(dao);
  }
}
