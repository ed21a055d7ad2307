/*
 * Records which month's smart tip was dismissed, inside a preferences edit.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putDismissedSmartTipMonth(month: String?) {
    // A null month removes the key instead of storing a value.
    if (month == null) {
        remove(UserPreferencesRepository.Keys.DISMISSED_SMART_TIP_MONTH)
    } else {
        this[UserPreferencesRepository.Keys.DISMISSED_SMART_TIP_MONTH] = month
    }
}
