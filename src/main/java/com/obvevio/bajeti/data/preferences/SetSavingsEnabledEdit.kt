/*
 * Sets the savings-enabled flag inside a DataStore preferences edit block.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putSavingsEnabled(enabled: Boolean) {
    this[UserPreferencesRepository.Keys.SAVINGS_ENABLED] = enabled
}
