/*
 * Declares the assisted factory that builds DailyReminderWorker from a Context and
 * WorkerParameters supplied at run time.
 */
package com.obvevio.bajeti.notification;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DailyReminderWorker_AssistedFactory extends WorkerAssistedFactory<DailyReminderWorker> {
}
