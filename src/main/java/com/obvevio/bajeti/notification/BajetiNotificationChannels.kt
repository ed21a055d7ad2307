/*
 * Registers the app's six notification channels, each with an importance level, so that
 * notifications posted with these ids have a channel to appear in. The id constants are the
 * channelId values that notifier classes such as BudgetThresholdNotifier and DailyReminderWorker
 * pass when posting. registerAll returns without doing anything below Android O.
 */
package com.obvevio.bajeti.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Registers the app's notification channels. Users can then toggle each
 * channel independently in system Settings.
 */
object BajetiNotificationChannels {

    /**
     * Android keys a channel by its id, so changing a value creates a separate channel rather than
     * renaming the one already on the device.
     */
    const val REMINDERS    = "reminders"
    const val BUDGET_ALERTS = "budget_alerts"
    const val SUMMARIES    = "summaries"
    const val SMS_DETECTED = "sms_detected"
    const val SMART_TIPS   = "smart_tips"
    const val APP_UPDATES  = "app_updates"

    fun registerAll(context: Context) {
        // NotificationChannel and createNotificationChannels exist only from API 26, so older
        // devices skip registration entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(NotificationManager::class.java)
        val channels = listOf(
            NotificationChannel(REMINDERS, "Vikumbusho", NotificationManager.IMPORTANCE_HIGH).apply {
                enableVibration(true); enableLights(true)
            },
            NotificationChannel(BUDGET_ALERTS, "Tahadhari za Bajeti", NotificationManager.IMPORTANCE_HIGH),
            NotificationChannel(SUMMARIES, "Muhtasari", NotificationManager.IMPORTANCE_LOW),
            NotificationChannel(SMS_DETECTED, "Miamala Iliyogunduliwa (SMS)", NotificationManager.IMPORTANCE_HIGH),
            NotificationChannel(SMART_TIPS, "Ushauri wa Bajeti AI \uD83E\uDD16", NotificationManager.IMPORTANCE_DEFAULT),
            NotificationChannel(APP_UPDATES, "Maboresho ya App", NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Arifa kuhusu toleo jipya la Bajeti App"
            },
        )
        // If getSystemService yields null, the safe call skips registration without throwing.
        nm?.createNotificationChannels(channels)
    }
}
