/*
 * Builds MainViewModel for Dagger from two providers, one for preferences and one for the
 * notification log repository. get() resolves both and builds through newInstance(), and create()
 * wires the providers in statically.
 */
package com.obvevio.bajeti.presentation.navigation;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.domain.repository.NotificationLogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<UserPreferencesRepository> preferencesProvider;

  private final Provider<NotificationLogRepository> notificationRepositoryProvider;

  public MainViewModel_Factory(Provider<UserPreferencesRepository> preferencesProvider,
      Provider<NotificationLogRepository> notificationRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Calls preferencesProvider before notificationRepositoryProvider, matching the constructor's
   * argument order. Each call returns a new MainViewModel.
   */
  @Override
  public MainViewModel get() {
    return newInstance(preferencesProvider.get(), notificationRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<NotificationLogRepository> notificationRepositoryProvider) {
    return new MainViewModel_Factory(preferencesProvider, notificationRepositoryProvider);
  }

  public static MainViewModel newInstance(UserPreferencesRepository preferences,
      NotificationLogRepository notificationRepository) {
    return new MainViewModel(preferences, notificationRepository);
  }
}
