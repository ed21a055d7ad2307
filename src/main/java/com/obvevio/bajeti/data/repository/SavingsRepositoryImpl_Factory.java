/*
 * Builds a SavingsRepositoryImpl around a SavingsGoalDao obtained from an injected provider.
 */
package com.obvevio.bajeti.data.repository;

import com.obvevio.bajeti.data.local.dao.SavingsGoalDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavingsRepositoryImpl_Factory implements Factory<SavingsRepositoryImpl> {
  private final Provider<SavingsGoalDao> daoProvider;

  public SavingsRepositoryImpl_Factory(Provider<SavingsGoalDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SavingsRepositoryImpl get() {
    // There is no caching: each call asks the provider for the DAO and constructs a fresh
    // repository, so single-instance behavior must come from the binding's scope.
    return newInstance(daoProvider.get());
  }

  public static SavingsRepositoryImpl_Factory create(Provider<SavingsGoalDao> daoProvider) {
    return new SavingsRepositoryImpl_Factory(daoProvider);
  }

  public static SavingsRepositoryImpl newInstance(SavingsGoalDao dao) {
    return new SavingsRepositoryImpl(dao);
  }
}
