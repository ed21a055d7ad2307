/*
 * Keeps the app's global user settings in one Preferences DataStore. Each setting has a typed key
 * in Keys, a Flow that reads it from the store's data and falls back to a default when the key is
 * absent, and a suspend setter that writes it with edit. Each flow re-emits when the stored data
 * changes, so a setter's write reaches every collector. setLanguage also applies the new locale
 * app-wide once the value is saved.
 */
package com.obvevio.bajeti.data.preferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Thin wrapper over Jetpack DataStore<Preferences> for the app's global user settings.
 */
@Singleton
class UserPreferencesRepository @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * The key name strings are what is saved on disk. Renaming one orphans the value already
     * stored, so that setting falls back to its default.
     */
    internal object Keys {
        val ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
        val NOTIF_PROMPT_SHOWN = booleanPreferencesKey("notif_prompt_shown")
        val SMS_DETECTION_ENABLED = booleanPreferencesKey("sms_detection_enabled")
        val SAVINGS_ENABLED = booleanPreferencesKey("savings_enabled")
        val DEBT_ENABLED = booleanPreferencesKey("debt_enabled")
        val REMINDER_ENABLED = booleanPreferencesKey("reminder_enabled")
        val REMINDER_HOUR = intPreferencesKey("reminder_hour")
        val REMINDER_MINUTE = intPreferencesKey("reminder_minute")
        val CURRENCY = stringPreferencesKey("currency")
        val AI_API_KEY = stringPreferencesKey("ai_api_key")
        val DARK_MODE = stringPreferencesKey("dark_mode")
        val LANGUAGE = stringPreferencesKey("language")
        val DISMISSED_SMART_TIP_MONTH = stringPreferencesKey("dismissed_smart_tip_month")
    }

    /**
     * An absent key reads as null, and null == true is false. So onboardingCompleted through
     * debtEnabled read false until their setter writes true. reminderEnabled uses != false, so it
     * reads true when unset.
     */
    val onboardingCompleted: Flow<Boolean> = dataStore.data.map { it[Keys.ONBOARDING_COMPLETED] == true }
    val notificationPromptShown: Flow<Boolean> = dataStore.data.map { it[Keys.NOTIF_PROMPT_SHOWN] == true }

    val smsDetectionEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.SMS_DETECTION_ENABLED] == true }

    val savingsEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.SAVINGS_ENABLED] == true }
    val debtEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.DEBT_ENABLED] == true }

    /** Daily budget-reminder notification toggle and time of day. */
    val reminderEnabled: Flow<Boolean> = dataStore.data.map { it[Keys.REMINDER_ENABLED] != false }
    /**
     * An unset time means 20:00, because the minute also defaults to 0.
     */
    val reminderHour: Flow<Int> = dataStore.data.map { it[Keys.REMINDER_HOUR] ?: 20 }
    /**
     * Defaults apply only while a key is absent, so a stored 0 hour reads as 0, not 20.
     */
    val reminderMinute: Flow<Int> = dataStore.data.map { it[Keys.REMINDER_MINUTE] ?: 0 }

    /** ISO currency code (e.g. "TZS", "USD"). */
    val currency: Flow<String> = dataStore.data.map { it[Keys.CURRENCY] ?: "TZS" }

    /** Empty string means "not set". */
    val aiApiKey: Flow<String> = dataStore.data.map { it[Keys.AI_API_KEY] ?: "" }

    /**
     * Any string is accepted and passed through unchanged. "system" is used only when the key has
     * never been written.
     */
    val darkMode: Flow<String> = dataStore.data.map { it[Keys.DARK_MODE] ?: "system" }

    /** Language tag. Empty string means "follow OS". */
    val language: Flow<String> = dataStore.data.map { it[Keys.LANGUAGE] ?: "" }

    /**
     * edit applies the change atomically and suspends until it is persisted. The flows above then
     * emit the new snapshot.
     */
    suspend fun setOnboardingCompleted(completed: Boolean) {
        dataStore.edit { it[Keys.ONBOARDING_COMPLETED] = completed }
    }

    suspend fun setNotificationPromptShown(shown: Boolean) {
        dataStore.edit { it[Keys.NOTIF_PROMPT_SHOWN] = shown }
    }

    suspend fun setSmsDetectionEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.SMS_DETECTION_ENABLED] = enabled }
    }

    suspend fun setSavingsEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.SAVINGS_ENABLED] = enabled }
    }

    suspend fun setDebtEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.DEBT_ENABLED] = enabled }
    }

    suspend fun setReminderEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.REMINDER_ENABLED] = enabled }
    }

    /**
     * Both fields are written in one edit, so any single snapshot never holds a new hour with an
     * old minute. Neither value is range-checked.
     */
    suspend fun setReminderTime(hour: Int, minute: Int) {
        dataStore.edit {
            it[Keys.REMINDER_HOUR] = hour
            it[Keys.REMINDER_MINUTE] = minute
        }
    }

    /**
     * Writing an empty string stores it, and the flow then returns empty rather than "TZS".
     */
    suspend fun setCurrency(currency: String) {
        dataStore.edit { it[Keys.CURRENCY] = currency }
    }

    suspend fun setAiApiKey(key: String) {
        dataStore.edit { it[Keys.AI_API_KEY] = key }
    }

    suspend fun setDarkMode(mode: String) {
        dataStore.edit { it[Keys.DARK_MODE] = mode }
    }

    /**
     * The value is persisted before the locale is applied, so a failing edit leaves the locale
     * unchanged. An empty tag gives an empty LocaleListCompat, which AppCompatDelegate treats as
     * following the system locale.
     */
    suspend fun setLanguage(lang: String) {
        dataStore.edit { it[Keys.LANGUAGE] = lang }
        // Apply the locale on the main thread.
        withContext(Dispatchers.Main) {
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(lang)
            )
        }
    }

    /** Month in which the smart tip was last dismissed. */
    val dismissedSmartTipMonth: Flow<String> = dataStore.data.map { it[Keys.DISMISSED_SMART_TIP_MONTH] ?: "" }

    /**
     * The string is stored as given. Writing an empty string reads the same as never having
     * dismissed the tip.
     */
    suspend fun setDismissedSmartTipMonth(month: String) {
        dataStore.edit { it[Keys.DISMISSED_SMART_TIP_MONTH] = month }
    }
}
