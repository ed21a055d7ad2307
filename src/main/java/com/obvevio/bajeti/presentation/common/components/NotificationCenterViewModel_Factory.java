/*
 * Builds NotificationCenterViewModel objects for Dagger from a single NotificationLogRepository
 * provider. The provider is stored at construction and only queried when get() runs. get() then
 * passes the repository to newInstance, which calls the constructor. create() is the static way to
 * build the factory.
 */
package com.obvevio.bajeti.presentation.common.components;

import com.obvevio.bajeti.domain.repository.NotificationLogRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationCenterViewModel_Factory implements Factory<NotificationCenterViewModel> {
  private final Provider<NotificationLogRepository> repositoryProvider;

  public NotificationCenterViewModel_Factory(
      Provider<NotificationLogRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationCenterViewModel get() {
    // Queries the provider on every call, so each view model gets whatever repository object the
    // provider's binding returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static NotificationCenterViewModel_Factory create(
      Provider<NotificationLogRepository> repositoryProvider) {
    return new NotificationCenterViewModel_Factory(repositoryProvider);
  }

  /**
   * Lets callers build the view model from an already resolved repository; get() also routes
   * through here.
   */
  public static NotificationCenterViewModel newInstance(NotificationLogRepository repository) {
    return new NotificationCenterViewModel(repository);
  }
}
