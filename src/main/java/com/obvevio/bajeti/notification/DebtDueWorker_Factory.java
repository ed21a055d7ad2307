/*
 * Builds DebtDueWorker objects by joining a Context and WorkerParameters passed per call with a
 * DebtRepository, UserPreferencesRepository, SmsAlertRepository and DateProvider read from
 * providers. Within this class, only get reads the providers, and
 * DebtDueWorker_AssistedFactory_Impl calls it from its create method. newInstance runs the
 * six-argument constructor and can be called directly when every dependency is already available.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.domain.repository.DebtRepository;
import com.obvevio.bajeti.domain.repository.SmsAlertRepository;
import com.obvevio.bajeti.domain.util.DateProvider;

import javax.inject.Provider;

public final class DebtDueWorker_Factory {
  private final Provider<DebtRepository> debtRepositoryProvider;

  private final Provider<UserPreferencesRepository> preferencesProvider;

  private final Provider<SmsAlertRepository> smsAlertRepositoryProvider;

  private final Provider<DateProvider> dateProvider;

  public DebtDueWorker_Factory(Provider<DebtRepository> debtRepositoryProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    this.debtRepositoryProvider = debtRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.smsAlertRepositoryProvider = smsAlertRepositoryProvider;
    this.dateProvider = dateProvider;
  }

  /**
   * Every call reads all four providers anew and returns a separate worker. Nothing is kept
   * between calls, so two calls never share a worker object.
   */
  public DebtDueWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, debtRepositoryProvider.get(), preferencesProvider.get(), smsAlertRepositoryProvider.get(), dateProvider.get());
  }

  public static DebtDueWorker_Factory create(Provider<DebtRepository> debtRepositoryProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    return new DebtDueWorker_Factory(debtRepositoryProvider, preferencesProvider, smsAlertRepositoryProvider, dateProvider);
  }

  public static DebtDueWorker newInstance(Context appContext, WorkerParameters params,
      DebtRepository debtRepository, UserPreferencesRepository preferences,
      SmsAlertRepository smsAlertRepository, DateProvider dateProvider) {
    // Run-time values come first, followed by the dependencies in the order the fields hold them.
    return new DebtDueWorker(appContext, params, debtRepository, preferences, smsAlertRepository, dateProvider);
  }
}
