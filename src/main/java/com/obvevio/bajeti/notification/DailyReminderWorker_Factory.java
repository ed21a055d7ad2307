/*
 * Builds DailyReminderWorker objects by combining a Context and WorkerParameters supplied per call
 * with four dependencies read from providers: TransactionRepository, UserPreferencesRepository,
 * SmsAlertRepository and DateProvider. It does not implement Factory, because the worker cannot be
 * made from providers alone. get takes the two run-time values from its caller, and newInstance
 * calls the six-argument constructor.
 */
package com.obvevio.bajeti.notification;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.domain.repository.SmsAlertRepository;
import com.obvevio.bajeti.domain.repository.TransactionRepository;
import com.obvevio.bajeti.domain.util.DateProvider;

import javax.inject.Provider;

public final class DailyReminderWorker_Factory {
  private final Provider<TransactionRepository> transactionRepositoryProvider;

  private final Provider<UserPreferencesRepository> preferencesProvider;

  private final Provider<SmsAlertRepository> smsAlertRepositoryProvider;

  private final Provider<DateProvider> dateProvider;

  public DailyReminderWorker_Factory(
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.smsAlertRepositoryProvider = smsAlertRepositoryProvider;
    this.dateProvider = dateProvider;
  }

  /**
   * appContext and params come from the caller. Each call fetches fresh provider values and
   * returns a new worker, so one worker object is made per call.
   */
  public DailyReminderWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, transactionRepositoryProvider.get(), preferencesProvider.get(), smsAlertRepositoryProvider.get(), dateProvider.get());
  }

  public static DailyReminderWorker_Factory create(
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider,
      Provider<DateProvider> dateProvider) {
    return new DailyReminderWorker_Factory(transactionRepositoryProvider, preferencesProvider, smsAlertRepositoryProvider, dateProvider);
  }

  /**
   * Run-time values come first, then the four dependencies, mirroring the worker constructor.
   */
  public static DailyReminderWorker newInstance(Context appContext, WorkerParameters params,
      TransactionRepository transactionRepository, UserPreferencesRepository preferences,
      SmsAlertRepository smsAlertRepository, DateProvider dateProvider) {
    return new DailyReminderWorker(appContext, params, transactionRepository, preferences, smsAlertRepository, dateProvider);
  }
}
