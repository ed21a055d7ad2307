/*
 * Records in a preferences edit whether the notification prompt was already shown.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putNotificationPromptShown(shown: Boolean) {
    this[UserPreferencesRepository.Keys.NOTIF_PROMPT_SHOWN] = shown
}
