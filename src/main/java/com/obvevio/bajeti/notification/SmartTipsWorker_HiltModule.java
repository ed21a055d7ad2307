/*
 * Registers SmartTipsWorker_AssistedFactory in a Dagger map of worker factories, keyed by the
 * worker's fully qualified class name.
 */
package com.obvevio.bajeti.notification;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SmartTipsWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.obvevio.bajeti.notification.SmartTipsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SmartTipsWorker_AssistedFactory factory);
}
