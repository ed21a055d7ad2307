/*
 * Fills the scheduler and preferences fields of an already created BootReceiver instead of
 * constructing one. create builds the injector from two providers. injectMembers fetches one value
 * from each provider and hands them to the static setters, which write the fields directly.
 */
package com.obvevio.bajeti.notification;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<NotificationScheduler> schedulerProvider;

  private final Provider<UserPreferencesRepository> preferencesProvider;

  public BootReceiver_MembersInjector(Provider<NotificationScheduler> schedulerProvider,
      Provider<UserPreferencesRepository> preferencesProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<NotificationScheduler> schedulerProvider,
      Provider<UserPreferencesRepository> preferencesProvider) {
    return new BootReceiver_MembersInjector(schedulerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // The scheduler is set before the preferences. Both fields are assigned on every call,
    // overwriting any earlier values.
    injectScheduler(instance, schedulerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectScheduler(BootReceiver instance, NotificationScheduler scheduler) {
    // Direct field assignment requires the field to be non-private and the receiver to be in this
    // package.
    instance.scheduler = scheduler;
  }

  public static void injectPreferences(BootReceiver instance,
      UserPreferencesRepository preferences) {
    instance.preferences = preferences;
  }
}
