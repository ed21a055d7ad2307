/*
 * Sets the SMS-detection flag inside a DataStore preferences edit block.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putSmsDetectionEnabled(enabled: Boolean) {
    this[UserPreferencesRepository.Keys.SMS_DETECTION_ENABLED] = enabled
}
