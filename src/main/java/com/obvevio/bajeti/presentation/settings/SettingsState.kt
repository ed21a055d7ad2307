/*
 * Holds one immutable snapshot of settings values; the defaults set a reminder at 20:00 with no
 * update check running.
 */
package com.obvevio.bajeti.presentation.settings

data class SettingsState(
    val reminderEnabled: Boolean = true,
    val reminderHour: Int = 20,
    val reminderMinute: Int = 0,
    val currency: String = "TZS",
    val darkMode: String = "system",
    val language: String = "sw",
    val isCheckingUpdate: Boolean = false,
)
