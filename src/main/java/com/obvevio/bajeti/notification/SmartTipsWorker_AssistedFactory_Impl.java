/*
 * Implements the SmartTipsWorker assisted factory by forwarding create to
 * SmartTipsWorker_Factory.get with the same Context and parameters. Both static methods wrap one
 * new implementation in an InstanceFactory, so the provider they return always yields that same
 * object.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SmartTipsWorker_AssistedFactory_Impl implements SmartTipsWorker_AssistedFactory {
  private final SmartTipsWorker_Factory delegateFactory;

  SmartTipsWorker_AssistedFactory_Impl(SmartTipsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SmartTipsWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<SmartTipsWorker_AssistedFactory> create(
      SmartTipsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SmartTipsWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Differs from create only in returning dagger.internal.Provider rather than
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<SmartTipsWorker_AssistedFactory> createFactoryProvider(
      SmartTipsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SmartTipsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
