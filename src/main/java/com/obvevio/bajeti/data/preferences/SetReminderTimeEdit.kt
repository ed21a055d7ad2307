/*
 * Saves the reminder time as separate hour and minute entries.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putReminderTime(hour: Int, minute: Int) {
    // Both keys change in one edit, so they commit together.
    this[UserPreferencesRepository.Keys.REMINDER_HOUR] = hour
    this[UserPreferencesRepository.Keys.REMINDER_MINUTE] = minute
}
