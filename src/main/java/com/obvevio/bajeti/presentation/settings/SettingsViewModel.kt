/*
 * Backs the settings screen by exposing state flows and forwarding user actions to preferences,
 * backup, Drive, SMS alert, update and notification components. Drive and SMS-alert flows are read
 * from their repositories once at construction and refreshed only after this class changes them,
 * so changes made elsewhere are not picked up. Preference-backed values arrive through `state` and
 * the toggle flows; their setters only write preferences and let those flows emit the change.
 * Long-running work runs in `viewModelScope`, and results go back to the caller through callbacks
 * carrying a success flag and, where present, the exception message.
 */
package com.obvevio.bajeti.presentation.settings

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.data.repository.UpdateRepository
import com.obvevio.bajeti.data.repository.UpdateResult
import com.obvevio.bajeti.data.sms.SmsFeatureController
import com.obvevio.bajeti.domain.repository.DriveBackupRepository
import com.obvevio.bajeti.domain.repository.SmsAlertRepository
import com.obvevio.bajeti.domain.usecase.backup.BackupRestoreUseCase
import com.obvevio.bajeti.notification.BajetiNotificationChannels
import com.obvevio.bajeti.notification.NotificationScheduler
import com.obvevio.bajeti.notification.postBajetiNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val preferences: UserPreferencesRepository,
    private val backupRestore: BackupRestoreUseCase,
    private val scheduler: NotificationScheduler,
    private val smsFeatureController: SmsFeatureController,
    private val smsAlertRepository: SmsAlertRepository,
    private val updateRepository: UpdateRepository,
    private val driveBackupRepository: DriveBackupRepository
) : ViewModel() {

    /**
     * Seeded once from the repository; it changes only in onDriveSignInResult and driveSignOut.
     */
    private val _isDriveSignedIn = MutableStateFlow(driveBackupRepository.isSignedIn())
    val isDriveSignedIn: StateFlow<Boolean> = _isDriveSignedIn.asStateFlow()

    private val _driveAccountEmail = MutableStateFlow(driveBackupRepository.signedInAccountEmail())
    val driveAccountEmail: StateFlow<String?> = _driveAccountEmail.asStateFlow()

    /**
     * Set true at the start of driveBackup and driveRestore, and set false before their callbacks
     * run.
     */
    private val _isDriveBusy = MutableStateFlow(false)
    val isDriveBusy: StateFlow<Boolean> = _isDriveBusy.asStateFlow()

    fun driveSignInIntent(): Intent = driveBackupRepository.getSignInIntent()

    /**
     * Sign-in state and email are re-read from the repository instead of taken from `result`, so
     * they match the repository even when handling fails. The callback gets a null message on
     * success.
     */
    fun onDriveSignInResult(data: Intent?, onResult: (Boolean, String?) -> Unit) {
        val result = driveBackupRepository.handleSignInResult(data)
        _isDriveSignedIn.value = driveBackupRepository.isSignedIn()
        _driveAccountEmail.value = driveBackupRepository.signedInAccountEmail()
        onResult(result.isSuccess, result.exceptionOrNull()?.message)
    }

    /**
     * The busy flag covers both building the backup JSON and uploading it.
     */
    fun driveBackup(onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            _isDriveBusy.value = true
            val json = backupRestore.backup()
            val result = driveBackupRepository.uploadBackup(json)
            _isDriveBusy.value = false
            onResult(result.isSuccess, result.exceptionOrNull()?.message)
        }
    }

    /**
     * A failed download, or a successful one with a null payload, ends early with false. In the
     * null case the message is null too, because there is no exception. Restore then runs on
     * Dispatchers.Default, off the main thread.
     */
    fun driveRestore(onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            _isDriveBusy.value = true
            val downloaded = driveBackupRepository.restoreLatestBackup()
            val json = downloaded.getOrNull()
            if (downloaded.isFailure || json == null) {
                _isDriveBusy.value = false
                onResult(false, downloaded.exceptionOrNull()?.message)
                return@launch
            }
            val result = withContext(Dispatchers.Default) {
                backupRestore.restore(json)
            }
            _isDriveBusy.value = false
            onResult(result.isSuccess, result.exceptionOrNull()?.message)
        }
    }

    /**
     * The flows are set straight to signed-out values rather than re-read from the repository.
     */
    fun driveSignOut() {
        driveBackupRepository.signOut()
        _isDriveSignedIn.value = false
        _driveAccountEmail.value = null
    }

    /**
     * Kept private and exposed only as `state.isCheckingUpdate` through the combine below.
     */
    private val _isCheckingUpdate = MutableStateFlow(false)

    /**
     * Like the Drive flows, these are snapshots refreshed only by saveSendAfrica,
     * setSendAfricaEnabled and clearSendAfrica.
     */
    private val _sendAfricaEnabled = MutableStateFlow(smsAlertRepository.isEnabled())
    val sendAfricaEnabled: StateFlow<Boolean> = _sendAfricaEnabled.asStateFlow()

    private val _sendAfricaConfigured = MutableStateFlow(smsAlertRepository.isConfigured())
    val sendAfricaConfigured: StateFlow<Boolean> = _sendAfricaConfigured.asStateFlow()

    fun sendAfricaPhone(): String = smsAlertRepository.getPhone()

    /**
     * Only sends a test message. Nothing is saved and no flow changes.
     */
    fun sendTestSms(apiKey: String, phone: String, senderId: String?, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            val result = smsAlertRepository.sendTest(apiKey, phone, senderId)
            onResult(result.isSuccess, result.exceptionOrNull()?.message)
        }
    }

    /**
     * Enabled is re-read after saving, since the repository decides whether saved settings count
     * as enabled.
     */
    fun saveSendAfrica(apiKey: String, phone: String, senderId: String?) {
        smsAlertRepository.save(apiKey, phone, senderId)
        _sendAfricaEnabled.value = smsAlertRepository.isEnabled()
        _sendAfricaConfigured.value = smsAlertRepository.isConfigured()
    }

    fun setSendAfricaEnabled(enabled: Boolean) {
        smsAlertRepository.setEnabled(enabled)
        _sendAfricaEnabled.value = smsAlertRepository.isEnabled()
    }

    /**
     * Both flags are reset directly, without asking the repository again.
     */
    fun clearSendAfrica() {
        smsAlertRepository.clear()
        _sendAfricaEnabled.value = false
        _sendAfricaConfigured.value = false
    }

    /**
     * The typed `combine` overload takes at most five flows, so theme, language and the update
     * flag are merged first into a Triple passed as the fifth. No state emits until every source
     * has emitted once, and until then collectors see the default SettingsState().
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last collector
     * leaves, so a short gap, such as a screen rotation, does not restart it.
     */
    val state: StateFlow<SettingsState> = combine(
        preferences.reminderEnabled,
        preferences.reminderHour,
        preferences.reminderMinute,
        preferences.currency,
        combine(
            preferences.darkMode,
            preferences.language,
            _isCheckingUpdate
        ) { theme, lang, checking -> Triple(theme, lang, checking) }
    ) { rEnabled, rHour, rMin, cur, themeData ->
        SettingsState(
            reminderEnabled   = rEnabled,
            reminderHour      = rHour,
            reminderMinute    = rMin,
            currency          = cur,
            darkMode          = themeData.first,
            language          = themeData.second,
            isCheckingUpdate  = themeData.third,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), SettingsState())

    // Feature toggles read directly from preferences
    val smsDetectionEnabled: StateFlow<Boolean> =
        preferences.smsDetectionEnabled
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Reads false until the preference flow first emits.
     */
    val savingsEnabled: StateFlow<Boolean> =
        preferences.savingsEnabled
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val debtEnabled: StateFlow<Boolean> =
        preferences.debtEnabled
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    // ── Appearance ────────────────────────────────────────────────────────────
    fun setDarkMode(mode: String) {
        // This setter, like the other preference setters, returns immediately. The new value
        // reaches the UI when the preference flow emits.
        viewModelScope.launch { preferences.setDarkMode(mode) }
    }

    fun setLanguage(lang: String) {
        viewModelScope.launch { preferences.setLanguage(lang) }
    }

    // ── In-app update check ───────────────────────────────────────────────────
    fun checkForUpdates(context: Context, onNoUpdate: () -> Unit) {
        // The checking flag is raised only for the duration of checkForUpdate. HasUpdate posts a
        // notification on the app-updates channel with id 10001 and does not call onNoUpdate.
        // NoUpdate only calls onNoUpdate.
        viewModelScope.launch {
            _isCheckingUpdate.value = true
            val result = updateRepository.checkForUpdate()
            _isCheckingUpdate.value = false
            when (result) {
                is UpdateResult.HasUpdate -> {
                    val title = context.getString(R.string.update_available_title)
                    // The version name fills the format argument of the update_available_body
                    // string.
                    val body  = context.getString(R.string.update_available_body, result.versionName)
                    postBajetiNotification(context, BajetiNotificationChannels.APP_UPDATES, 10001, title, body)
                }
                UpdateResult.NoUpdate -> onNoUpdate()
            }
        }
    }

    // ── Savings & Debt toggles ────────────────────────────────────────────────
    fun setSavingsEnabled(enabled: Boolean) {
        viewModelScope.launch { preferences.setSavingsEnabled(enabled) }
    }

    fun setDebtEnabled(enabled: Boolean) {
        viewModelScope.launch { preferences.setDebtEnabled(enabled) }
    }

    // ── SMS toggles (delegate to SmsFeatureController) ────────────────────────
    fun enableSmsDetection() {
        // Enable and disable go through the controller. The resulting state is observed through
        // preferences.smsDetectionEnabled.
        viewModelScope.launch { smsFeatureController.enable() }
    }

    fun disableSmsDetection() {
        viewModelScope.launch { smsFeatureController.disable() }
    }

    // ── Reminders ─────────────────────────────────────────────────────────────
    fun setReminderEnabled(enabled: Boolean) {
        // Only stores the flag. Unlike setReminderTime, it does not call the scheduler.
        viewModelScope.launch { preferences.setReminderEnabled(enabled) }
    }

    fun setReminderTime(hour: Int, minute: Int) {
        // The time is saved before the daily reminder is rescheduled. Both steps run in one
        // coroutine, so scheduling waits for the write to finish.
        viewModelScope.launch {
            preferences.setReminderTime(hour, minute)
            scheduler.scheduleDailyReminder(hour, minute)
        }
    }

    // ── Test notifications ────────────────────────────────────────────────────
    fun triggerTestNotification(context: Context) {
        // Posted synchronously on the reminders channel with id 9999. The debt test uses 9998 and
        // the update notice uses 10001, so the three ids never collide.
        val title = context.getString(R.string.notif_test_title)
        val body  = context.getString(R.string.notif_test_body)
        postBajetiNotification(context, BajetiNotificationChannels.REMINDERS, 9999, title, body)
    }

    fun triggerDebtTestNotification(context: Context) {
        val title = context.getString(R.string.notif_debt_test_title)
        val body  = context.getString(R.string.notif_debt_test_body)
        postBajetiNotification(context, BajetiNotificationChannels.REMINDERS, 9998, title, body)
    }

    // ── Backup / Restore / Delete ─────────────────────────────────────────────
    suspend fun buildBackup(): String = backupRestore.backup()

    /**
     * Restore runs on Dispatchers.Default. The callback gets only the success flag and drops any
     * error message, unlike driveRestore.
     */
    fun restore(json: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.Default) {
                backupRestore.restore(json)
            }
            onResult(result.isSuccess)
        }
    }

    /**
     * onDone runs only after deleteAll has finished, from inside the same coroutine.
     */
    fun deleteAll(onDone: () -> Unit) {
        viewModelScope.launch {
            backupRestore.deleteAll()
            onDone()
        }
    }
}
