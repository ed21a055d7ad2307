/*
 * Fills the three injected fields of a BajetiApp. The instance made by create holds one Provider
 * per dependency, and injectMembers takes a value from each provider and assigns it through the
 * matching static inject method. Those static methods can also be called alone to set a single
 * field.
 */
package com.obvevio.bajeti;

import androidx.hilt.work.HiltWorkerFactory;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.notification.NotificationScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BajetiApp_MembersInjector implements MembersInjector<BajetiApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<NotificationScheduler> notificationSchedulerProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  public BajetiApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.notificationSchedulerProvider = notificationSchedulerProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  public static MembersInjector<BajetiApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<NotificationScheduler> notificationSchedulerProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new BajetiApp_MembersInjector(workerFactoryProvider, notificationSchedulerProvider, userPreferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(BajetiApp instance) {
    // Each get() runs at injection time, not at construction. Fields are set in this order: worker
    // factory, then scheduler, then preferences repository. If one get() throws, the fields after
    // it stay unset.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectNotificationScheduler(instance, notificationSchedulerProvider.get());
    injectUserPreferencesRepository(instance, userPreferencesRepositoryProvider.get());
  }

  public static void injectWorkerFactory(BajetiApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectNotificationScheduler(BajetiApp instance,
      NotificationScheduler notificationScheduler) {
    instance.notificationScheduler = notificationScheduler;
  }

  public static void injectUserPreferencesRepository(BajetiApp instance,
      UserPreferencesRepository userPreferencesRepository) {
    instance.userPreferencesRepository = userPreferencesRepository;
  }
}
