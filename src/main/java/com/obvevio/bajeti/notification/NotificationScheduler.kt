package com.obvevio.bajeti.notification

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Schedules all 4 WorkManager reminder workers as unique periodic work.
 *
 * Schedules:
 *  - Daily:          [reminderHour]:[reminderMinute] every day (default 20:00, UPDATE policy)
 *  - Month-end:      21:00 every day
 *  - Debt reminder:   9:00 every day
 *  - Smart tips:     10:00 every 2 days
 *
 * All but the daily reminder use [ExistingPeriodicWorkPolicy.KEEP], so existing
 * work is left unchanged when rescheduled.
 */
@Singleton
class NotificationScheduler @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Resolved through WorkManager.getInstance on every access instead of being stored when this
     * singleton is built.
     */
    private val workManager: WorkManager get() = WorkManager.getInstance(context)

    companion object {
        // Unique work names. Renaming one leaves work already enqueued under the old name running
        // beside the new one.
        const val DAILY_REMINDER_WORK  = "daily_reminder"
        const val MONTH_END_WORK       = "month_end_summary"
        const val DEBT_REMINDER_WORK   = "debt_reminder"
        const val SMART_TIPS_WORK      = "smart_tips"
    }

    /** Schedules all workers with configured reminder times. Safe to call multiple times. */
    fun scheduleAll(reminderHour: Int = 20, reminderMinute: Int = 0) {
        // Only the daily reminder takes caller times. The other three use fixed times and are left
        // as they are by repeat calls.
        scheduleDailyReminder(reminderHour, reminderMinute)
        scheduleMonthEndSummary()
        scheduleDebtReminders()
        scheduleSmartTips()
    }

    // ── Daily reminder — fires at [hour]:[minute] every day ──────────

    fun scheduleDailyReminder(hour: Int, minute: Int) {
        val request = PeriodicWorkRequestBuilder<DailyReminderWorker>(
            repeatInterval = 1, repeatIntervalTimeUnit = TimeUnit.DAYS
        )
            .setInitialDelay(initialDelayToTime(hour, minute).toMillis(), TimeUnit.MILLISECONDS)
            .build()
        // UPDATE makes a changed hour or minute replace the request already stored under this
        // name. KEEP would silently ignore the new time.
        workManager.enqueueUniquePeriodicWork(
            DAILY_REMINDER_WORK, ExistingPeriodicWorkPolicy.UPDATE, request
        )
    }

    // ── Month-end summary — fires at 21:00 every day ─────────────────

    private fun scheduleMonthEndSummary() {
        val request = PeriodicWorkRequestBuilder<MonthEndSummaryWorker>(
            repeatInterval = 1, repeatIntervalTimeUnit = TimeUnit.DAYS
        )
            .setInitialDelay(initialDelayToTime(21, 0).toMillis(), TimeUnit.MILLISECONDS)
            .build()
        // KEEP leaves existing work untouched, so calling scheduleAll again does not push the next
        // run back by a fresh initial delay.
        workManager.enqueueUniquePeriodicWork(
            MONTH_END_WORK, ExistingPeriodicWorkPolicy.KEEP, request
        )
    }

    // ── Debt due reminder — fires at 09:00 every day ─────────────────

    private fun scheduleDebtReminders() {
        val request = PeriodicWorkRequestBuilder<DebtDueWorker>(
            repeatInterval = 1, repeatIntervalTimeUnit = TimeUnit.DAYS
        )
            .setInitialDelay(initialDelayToTime(9, 0).toMillis(), TimeUnit.MILLISECONDS)
            .build()
        workManager.enqueueUniquePeriodicWork(
            DEBT_REMINDER_WORK, ExistingPeriodicWorkPolicy.KEEP, request
        )
    }

    // ── Smart tips — fires at 10:00 every 2 days ─────────────────────

    private fun scheduleSmartTips() {
        // The initial delay aligns only the first run to 10:00. After that, runs repeat every 48
        // hours of elapsed time.
        val request = PeriodicWorkRequestBuilder<SmartTipsWorker>(
            repeatInterval = 2, repeatIntervalTimeUnit = TimeUnit.DAYS
        )
            .setInitialDelay(initialDelayToTime(10, 0).toMillis(), TimeUnit.MILLISECONDS)
            .build()
        workManager.enqueueUniquePeriodicWork(
            SMART_TIPS_WORK, ExistingPeriodicWorkPolicy.KEEP, request
        )
    }

    // ── Helpers ──────────────────────────────────────────────────────

    /** Duration from now until the next [hour]:[minute] local time. */
    private fun initialDelayToTime(hour: Int, minute: Int): Duration {
        val zone = ZoneId.systemDefault()
        val now  = LocalDateTime.now(zone)
        // LocalTime.of throws DateTimeException when hour is outside 0..23 or minute is outside
        // 0..59.
        val target = LocalDateTime.of(LocalDate.now(zone), LocalTime.of(hour, minute))
        // A target equal to now counts as passed and rolls to tomorrow. For example, at 20:30 with
        // a 20:00 target the delay is 23h30m.
        return if (target.isAfter(now)) Duration.between(now, target)
               else Duration.between(now, target.plusDays(1))
    }
}
