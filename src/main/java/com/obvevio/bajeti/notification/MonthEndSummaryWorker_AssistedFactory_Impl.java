/*
 * Implements the MonthEndSummaryWorker assisted factory by forwarding create to
 * MonthEndSummaryWorker_Factory.get with the same Context and parameters. Both static methods wrap
 * one new implementation in an InstanceFactory, so the provider they return always gives back that
 * single object.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MonthEndSummaryWorker_AssistedFactory_Impl implements MonthEndSummaryWorker_AssistedFactory {
  private final MonthEndSummaryWorker_Factory delegateFactory;

  MonthEndSummaryWorker_AssistedFactory_Impl(MonthEndSummaryWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MonthEndSummaryWorker create(Context appContext, WorkerParameters params) {
    // The delegate builds a new worker on each call, even though this implementation object itself
    // is shared.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<MonthEndSummaryWorker_AssistedFactory> create(
      MonthEndSummaryWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MonthEndSummaryWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MonthEndSummaryWorker_AssistedFactory> createFactoryProvider(
      MonthEndSummaryWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MonthEndSummaryWorker_AssistedFactory_Impl(delegateFactory));
  }
}
