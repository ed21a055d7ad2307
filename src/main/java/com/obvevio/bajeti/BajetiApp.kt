/*
 * Runs the app's process-wide startup and supplies WorkManager's configuration. The base class
 * injects the three fields at the start of onCreate. onCreate then registers the channels and
 * starts a coroutine that waits for the saved reminder hour and minute before scheduling.
 * WorkManager reads workManagerConfiguration when it is first used, so the injected worker factory
 * must already be set by then.
 */
package com.obvevio.bajeti

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.notification.BajetiNotificationChannels
import com.obvevio.bajeti.notification.NotificationScheduler
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The application. WorkManager builds its workers through [workerFactory], because no manifest
 * initializer is declared and WorkManager asks this [Configuration.Provider] on first use.
 */
@HiltAndroidApp
class BajetiApp : Hilt_BajetiApp(), Configuration.Provider {

    /**
     * Set by Hilt_BajetiApp.onCreate. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var notificationScheduler: NotificationScheduler
    @Inject lateinit var userPreferencesRepository: UserPreferencesRepository

    /**
     * A new configuration is built on every read, using the injected factory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Registers the notification channels, then schedules the workers from the saved reminder
     * time, as BootReceiver does after a reboot; the unique-work policies make a repeat harmless.
     */
    override fun onCreate() {
        // Must run first, because the base class fills the lateinit fields here and the lines
        // below read them.
        super.onCreate()
        BajetiNotificationChannels.registerAll(this)
        // The scope is not kept anywhere, so nothing cancels it. Each first() suspends until that
        // preference flow emits once, so scheduling waits for both values.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            notificationScheduler.scheduleAll(
                userPreferencesRepository.reminderHour.first(),
                userPreferencesRepository.reminderMinute.first()
            )
        }
    }
}
