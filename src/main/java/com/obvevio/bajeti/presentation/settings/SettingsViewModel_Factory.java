/*
 * Builds SettingsViewModel from seven dependencies: preferences, backup/restore, notification
 * scheduling, SMS feature control, SMS alerts, updates and Drive backup. The constructor only
 * stores one provider per dependency. get() resolves all seven and hands them to newInstance,
 * which calls the SettingsViewModel constructor. create() is the static wrapper that makes a
 * factory from providers.
 */
package com.obvevio.bajeti.presentation.settings;

import com.obvevio.bajeti.data.preferences.UserPreferencesRepository;
import com.obvevio.bajeti.data.repository.UpdateRepository;
import com.obvevio.bajeti.data.sms.SmsFeatureController;
import com.obvevio.bajeti.domain.repository.DriveBackupRepository;
import com.obvevio.bajeti.domain.repository.SmsAlertRepository;
import com.obvevio.bajeti.domain.usecase.backup.BackupRestoreUseCase;
import com.obvevio.bajeti.notification.NotificationScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Seven providers, one per SettingsViewModel constructor parameter. They stay unresolved until
   * get() reads them.
   */
  private final Provider<UserPreferencesRepository> preferencesProvider;

  private final Provider<BackupRestoreUseCase> backupRestoreProvider;

  private final Provider<NotificationScheduler> schedulerProvider;

  private final Provider<SmsFeatureController> smsFeatureControllerProvider;

  private final Provider<SmsAlertRepository> smsAlertRepositoryProvider;

  private final Provider<UpdateRepository> updateRepositoryProvider;

  private final Provider<DriveBackupRepository> driveBackupRepositoryProvider;

  public SettingsViewModel_Factory(Provider<UserPreferencesRepository> preferencesProvider,
      Provider<BackupRestoreUseCase> backupRestoreProvider,
      Provider<NotificationScheduler> schedulerProvider,
      Provider<SmsFeatureController> smsFeatureControllerProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<DriveBackupRepository> driveBackupRepositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.backupRestoreProvider = backupRestoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.smsFeatureControllerProvider = smsFeatureControllerProvider;
    this.smsAlertRepositoryProvider = smsAlertRepositoryProvider;
    this.updateRepositoryProvider = updateRepositoryProvider;
    this.driveBackupRepositoryProvider = driveBackupRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Every call resolves all seven providers left to right and builds a new SettingsViewModel. A
    // provider that throws stops construction before the constructor runs, and the later providers
    // are not called.
    return newInstance(preferencesProvider.get(), backupRestoreProvider.get(), schedulerProvider.get(), smsFeatureControllerProvider.get(), smsAlertRepositoryProvider.get(), updateRepositoryProvider.get(), driveBackupRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It does no caching, and each call returns a new factory
   * holding the given providers.
   */
  public static SettingsViewModel_Factory create(
      Provider<UserPreferencesRepository> preferencesProvider,
      Provider<BackupRestoreUseCase> backupRestoreProvider,
      Provider<NotificationScheduler> schedulerProvider,
      Provider<SmsFeatureController> smsFeatureControllerProvider,
      Provider<SmsAlertRepository> smsAlertRepositoryProvider,
      Provider<UpdateRepository> updateRepositoryProvider,
      Provider<DriveBackupRepository> driveBackupRepositoryProvider) {
    return new SettingsViewModel_Factory(preferencesProvider, backupRestoreProvider, schedulerProvider, smsFeatureControllerProvider, smsAlertRepositoryProvider, updateRepositoryProvider, driveBackupRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved dependencies. The seven values
   * reach the SettingsViewModel constructor in the order declared here, which must match the order
   * used in get().
   */
  public static SettingsViewModel newInstance(UserPreferencesRepository preferences,
      BackupRestoreUseCase backupRestore, NotificationScheduler scheduler,
      SmsFeatureController smsFeatureController, SmsAlertRepository smsAlertRepository,
      UpdateRepository updateRepository, DriveBackupRepository driveBackupRepository) {
    return new SettingsViewModel(preferences, backupRestore, scheduler, smsFeatureController, smsAlertRepository, updateRepository, driveBackupRepository);
  }
}
