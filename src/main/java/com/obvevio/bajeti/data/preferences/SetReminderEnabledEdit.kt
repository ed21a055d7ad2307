/*
 * Writes the reminder on/off flag into a DataStore preferences edit.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putReminderEnabled(enabled: Boolean) {
    this[UserPreferencesRepository.Keys.REMINDER_ENABLED] = enabled
}
