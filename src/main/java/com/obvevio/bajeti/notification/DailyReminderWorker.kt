/*
 * Runs as a WorkManager job that reminds the user when nothing has been logged today. It reads the
 * reminder toggle, counts transactions in the DateProvider's range for the current day, and only
 * on a count of zero posts a notification on the reminders channel and sends an SMS. Every path
 * returns success, so a run that sends nothing is treated the same as one that sends both alerts.
 */
package com.obvevio.bajeti.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.domain.repository.SmsAlertRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first

/**
 * Daily reminder. If the user hasn't logged any transactions today, nudges
 * them via:
 *   1. System notification
 *   2. SMS alert
 */
class DailyReminderWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val transactionRepository: TransactionRepository,
    private val preferences: UserPreferencesRepository,
    private val smsAlertRepository: SmsAlertRepository,
    private val dateProvider: DateProvider,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Respect the user's reminder toggle.
        val enabled = preferences.reminderEnabled.first()
        // A disabled toggle ends the run before the transaction repository is queried.
        if (!enabled) return Result.success()

        // dayRange() defaults to now(), so the range is the day containing the moment the worker
        // executes.
        val todayRange = dateProvider.dayRange()
        val txToday = transactionRepository.countInRange(todayRange)

        // A single transaction today is enough to suppress both the notification and the SMS.
        if (txToday == 0) {
            // No transactions yet today — send the reminder.
            val notifTitle = applicationContext.getString(R.string.app_name)
            val notifBody = applicationContext.getString(R.string.notif_daily_reminder_body)
            postBajetiNotification(
                context = applicationContext,
                channelId = BajetiNotificationChannels.REMINDERS,
                notificationId = DAILY_REMINDER_ID,
                title = notifTitle,
                body = notifBody,
            )
            val sms = applicationContext.getString(R.string.notif_daily_reminder_sms)
            smsAlertRepository.sendAlert(sms)
        }
        return Result.success()
    }

    companion object {
        /**
         * Fixed id reused on every run, set apart from the budget alert ids that start at 1000.
         */
        const val DAILY_REMINDER_ID = 2001
    }
}
