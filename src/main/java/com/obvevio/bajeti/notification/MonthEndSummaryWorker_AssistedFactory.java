/*
 * Declares the assisted factory that builds MonthEndSummaryWorker from a Context and
 * WorkerParameters supplied at run time.
 */
package com.obvevio.bajeti.notification;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface MonthEndSummaryWorker_AssistedFactory extends WorkerAssistedFactory<MonthEndSummaryWorker> {
}
