/*
 * Builds a WalletRepositoryImpl around a WalletDao supplied by an injected provider.
 */
package com.obvevio.bajeti.data.repository;

import com.obvevio.bajeti.data.local.dao.WalletDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletRepositoryImpl_Factory implements Factory<WalletRepositoryImpl> {
  private final Provider<WalletDao> walletDaoProvider;

  public WalletRepositoryImpl_Factory(Provider<WalletDao> walletDaoProvider) {
    this.walletDaoProvider = walletDaoProvider;
  }

  @Override
  public WalletRepositoryImpl get() {
    // The DAO is resolved here, not in the constructor, so the factory can exist before any DAO is
    // requested; each call yields a new repository.
    return newInstance(walletDaoProvider.get());
  }

  public static WalletRepositoryImpl_Factory create(Provider<WalletDao> walletDaoProvider) {
    return new WalletRepositoryImpl_Factory(walletDaoProvider);
  }

  public static WalletRepositoryImpl newInstance(WalletDao walletDao) {
    return new WalletRepositoryImpl(walletDao);
  }
}
