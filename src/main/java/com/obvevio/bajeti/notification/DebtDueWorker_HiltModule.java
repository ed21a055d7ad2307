/*
 * Registers the DebtDueWorker assisted factory in the string-keyed worker-factory map under the
 * worker's fully qualified class name, which is the key used for lookup.
 */
package com.obvevio.bajeti.notification;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DebtDueWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.obvevio.bajeti.notification.DebtDueWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(DebtDueWorker_AssistedFactory factory);
}
