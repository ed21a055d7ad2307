/*
 * Registers the MonthEndSummaryWorker assisted factory in the string-keyed worker-factory map. The
 * key is the worker's fully qualified class name, which is matched at lookup.
 */
package com.obvevio.bajeti.notification;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MonthEndSummaryWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.obvevio.bajeti.notification.MonthEndSummaryWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      MonthEndSummaryWorker_AssistedFactory factory);
}
