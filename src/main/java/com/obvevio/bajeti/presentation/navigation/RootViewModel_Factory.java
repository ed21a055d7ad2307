/*
 * Builds RootViewModel for Dagger from the same two dependency types MainViewModel uses. The
 * providers are stored at construction, resolved on each get(), and passed positionally to the
 * constructor through newInstance().
 */
package com.obvevio.bajeti.presentation.navigation;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.domain.repository.NotificationLogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<UserPreferencesRepository> preferencesProvider;

  private final Provider<NotificationLogRepository> notificationRepositoryProvider;

  public RootViewModel_Factory(Provider<UserPreferencesRepository> preferencesProvider,
      Provider<NotificationLogRepository> notificationRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * Resolves preferences first, then the notification repository, and constructs a fresh
   * RootViewModel on every call. Nothing is cached between calls.
   */
  @Override
  public RootViewModel get() {
    return newInstance(preferencesProvider.get(), notificationRepositoryProvider.get());
  }

  public static RootViewModel_Factory create(
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<NotificationLogRepository> notificationRepositoryProvider) {
    return new RootViewModel_Factory(preferencesProvider, notificationRepositoryProvider);
  }

  public static RootViewModel newInstance(UserPreferencesRepository preferences,
      NotificationLogRepository notificationRepository) {
    return new RootViewModel(preferences, notificationRepository);
  }
}
