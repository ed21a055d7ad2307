/*
 * Turns SMS detection on or off by writing the stored preference and then setting the manifest
 * state of the SmsReceiver component to match. Each public call writes the preference first and
 * then the component state.
 */
package com.obvevio.bajeti.data.sms

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the SMS detection preference and the [SmsReceiver] component in sync:
 * enabling turns the receiver component on, disabling turns it off.
 */
@Singleton
class SmsFeatureController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferences: UserPreferencesRepository,
) {
    suspend fun enable() {
        preferences.setSmsDetectionEnabled(true)
        setComponentEnabled(true)
    }

    suspend fun disable() {
        preferences.setSmsDetectionEnabled(false)
        setComponentEnabled(false)
    }

    /**
     * The chosen state is stored by the system and stays in effect across app restarts until it is
     * changed again.
     */
    private fun setComponentEnabled(enabled: Boolean) {
        val component = ComponentName(context, SmsReceiver::class.java)
        val state = if (enabled) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } else {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }
        // DONT_KILL_APP lets the running process keep going while the component's state changes.
        context.packageManager.setComponentEnabledSetting(
            component,
            state,
            PackageManager.DONT_KILL_APP,
        )
    }
}
