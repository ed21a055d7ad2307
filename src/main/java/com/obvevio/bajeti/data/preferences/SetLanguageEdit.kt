/*
 * Stores the chosen language string under the language key during an edit.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putLanguage(lang: String) {
    this[UserPreferencesRepository.Keys.LANGUAGE] = lang
}
