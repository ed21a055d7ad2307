package com.obvevio.bajeti.notification

import android.content.Context
import android.content.Intent
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Reschedules the reminders at boot from the saved reminder time in
 * [UserPreferencesRepository].
 */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {

    @Inject lateinit var scheduler: NotificationScheduler
    @Inject lateinit var preferences: UserPreferencesRepository

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Any other broadcast delivered here is ignored.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        // goAsync keeps the receiver alive while the prefs are read off the main thread.
        val pending = goAsync()
        // finish() sits in finally, so the broadcast is released even when reading the prefs or
        // scheduling throws.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // first() reads the current saved value once and stops collecting.
                val hour   = preferences.reminderHour.first()
                val minute = preferences.reminderMinute.first()
                scheduler.scheduleAll(hour, minute)
            } finally {
                pending.finish()
            }
        }
    }
}
