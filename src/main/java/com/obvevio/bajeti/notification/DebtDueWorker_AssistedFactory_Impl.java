/*
 * Implements the DebtDueWorker assisted factory by forwarding each create call to a
 * DebtDueWorker_Factory. Both static methods wrap one new implementation in an InstanceFactory, so
 * the returned provider hands back that same object every time.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DebtDueWorker_AssistedFactory_Impl implements DebtDueWorker_AssistedFactory {
  private final DebtDueWorker_Factory delegateFactory;

  DebtDueWorker_AssistedFactory_Impl(DebtDueWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DebtDueWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<DebtDueWorker_AssistedFactory> create(DebtDueWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DebtDueWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider instead of javax.inject.Provider.
   */
  public static dagger.internal.Provider<DebtDueWorker_AssistedFactory> createFactoryProvider(
      DebtDueWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DebtDueWorker_AssistedFactory_Impl(delegateFactory));
  }
}
