/*
 * Writes the debt-enabled flag into a DataStore preferences edit.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putDebtEnabled(enabled: Boolean) {
    this[UserPreferencesRepository.Keys.DEBT_ENABLED] = enabled
}
