/*
 * Builds a SummaryCacheRepositoryImpl over a MonthlySummaryCacheDao from an injected provider; get
 * resolves the DAO and delegates to newInstance.
 */
package com.obvevio.bajeti.data.repository;

import com.obvevio.bajeti.data.local.dao.MonthlySummaryCacheDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SummaryCacheRepositoryImpl_Factory implements Factory<SummaryCacheRepositoryImpl> {
  private final Provider<MonthlySummaryCacheDao> daoProvider;

  public SummaryCacheRepositoryImpl_Factory(Provider<MonthlySummaryCacheDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SummaryCacheRepositoryImpl get() {
    // The DAO is looked up on each call and never stored, so each repository is new and receives
    // whatever instance the provider currently supplies.
    return newInstance(daoProvider.get());
  }

  public static SummaryCacheRepositoryImpl_Factory create(
      Provider<MonthlySummaryCacheDao> daoProvider) {
    return new SummaryCacheRepositoryImpl_Factory(daoProvider);
  }

  public static SummaryCacheRepositoryImpl newInstance(MonthlySummaryCacheDao dao) {
    return new SummaryCacheRepositoryImpl(dao);
  }
}
