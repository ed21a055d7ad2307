/*
 * Registers the DailyReminderWorker assisted factory in a string-keyed worker-factory map, keyed
 * by the worker's fully qualified class name that lookups use.
 */
package com.obvevio.bajeti.notification;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DailyReminderWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.obvevio.bajeti.notification.DailyReminderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DailyReminderWorker_AssistedFactory factory);
}
