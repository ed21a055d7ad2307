/*
 * Sets the onboarding-completed flag inside a DataStore preferences edit block.
 */
package com.obvevio.bajeti.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.putOnboardingCompleted(completed: Boolean) {
    this[UserPreferencesRepository.Keys.ONBOARDING_COMPLETED] = completed
}
