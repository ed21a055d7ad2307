/*
 * Fills the five dependency fields of an SmsReceiver instance that has already been constructed
 * elsewhere. injectMembers asks each provider for one value and writes it through the matching
 * static setter, in a fixed order: parser registry, preferences, transaction analysis use case,
 * date provider, notification log repository. The static setters assign the fields directly, so
 * those SmsReceiver fields must be visible from this package.
 */
package com.obvevio.bajeti.data.sms;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.data.sms.parser.SmsParserRegistry;
import com.obvevio.bajeti.domain.repository.NotificationLogRepository;
import com.obvevio.bajeti.domain.usecase.ai.AnalyzeTransactionUseCase;
import com.obvevio.bajeti.domain.util.DateProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsReceiver_MembersInjector implements MembersInjector<SmsReceiver> {
  private final Provider<SmsParserRegistry> registryProvider;

  private final Provider<UserPreferencesRepository> preferencesProvider;

  private final Provider<AnalyzeTransactionUseCase> analyzeTransactionProvider;

  /**
   * Holds a provider of DateProvider, not a DateProvider itself; its get result is what ends up in
   * SmsReceiver.dateProvider.
   */
  private final Provider<DateProvider> dateProvider;

  private final Provider<NotificationLogRepository> notificationLogRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers runs, so construction is
   * cheap and provider failures surface at injection time.
   */
  public SmsReceiver_MembersInjector(Provider<SmsParserRegistry> registryProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<AnalyzeTransactionUseCase> analyzeTransactionProvider,
      Provider<DateProvider> dateProvider,
      Provider<NotificationLogRepository> notificationLogRepositoryProvider) {
    this.registryProvider = registryProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyzeTransactionProvider = analyzeTransactionProvider;
    this.dateProvider = dateProvider;
    this.notificationLogRepositoryProvider = notificationLogRepositoryProvider;
  }

  public static MembersInjector<SmsReceiver> create(Provider<SmsParserRegistry> registryProvider,
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<AnalyzeTransactionUseCase> analyzeTransactionProvider,
      Provider<DateProvider> dateProvider,
      Provider<NotificationLogRepository> notificationLogRepositoryProvider) {
    return new SmsReceiver_MembersInjector(registryProvider, preferencesProvider, analyzeTransactionProvider, dateProvider, notificationLogRepositoryProvider);
  }

  @Override
  public void injectMembers(SmsReceiver instance) {
    injectRegistry(instance, registryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectAnalyzeTransaction(instance, analyzeTransactionProvider.get());
    injectDateProvider(instance, dateProvider.get());
    injectNotificationLogRepository(instance, notificationLogRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null clears the receiver's registry.
   */
  public static void injectRegistry(SmsReceiver instance, SmsParserRegistry registry) {
    instance.registry = registry;
  }

  public static void injectPreferences(SmsReceiver instance,
      UserPreferencesRepository preferences) {
    instance.preferences = preferences;
  }

  public static void injectAnalyzeTransaction(SmsReceiver instance,
      AnalyzeTransactionUseCase analyzeTransaction) {
    instance.analyzeTransaction = analyzeTransaction;
  }

  public static void injectDateProvider(SmsReceiver instance, DateProvider dateProvider) {
    instance.dateProvider = dateProvider;
  }

  public static void injectNotificationLogRepository(SmsReceiver instance,
      NotificationLogRepository notificationLogRepository) {
    instance.notificationLogRepository = notificationLogRepository;
  }
}
