/*
 * When the debt feature is switched on, finds debts due from the start of today through the end of
 * tomorrow and raises a reminder notification plus an SMS alert for each one. The worker reads the
 * preference flag, builds a two-day range from the date provider and queries the debt repository.
 * It then words a message for each debt according to its direction and posts it on the reminders
 * channel.
 */
package com.obvevio.bajeti.notification

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.repository.DebtRepository
import com.obvevio.bajeti.domain.repository.SmsAlertRepository
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.Duration
import kotlinx.coroutines.flow.first

@HiltWorker
class DebtDueWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val debtRepository: DebtRepository,
    private val preferences: UserPreferencesRepository,
    private val smsAlertRepository: SmsAlertRepository,
    private val dateProvider: DateProvider
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val debtEnabled = preferences.debtEnabled.first()
        // Returning success while the feature is off ends the run without asking WorkManager to
        // retry.
        if (!debtEnabled) return Result.success()

        val now = dateProvider.now()
        val todayStart = dateProvider.dayRange(now).start
        // The range spans two calendar days. A run at noon on the 10th covers the start of the
        // 10th through the end of the 11th, so debts due today or tomorrow both match.
        val tomorrowEnd = dateProvider.dayRange(now.plus(Duration.ofDays(1))).end
        val dueRange = DateRange(todayStart, tomorrowEnd)

        val debts = debtRepository.getDueBetween(dueRange)
        debts.forEach { debt ->
            val person = debt.personName
            val text = when (debt.direction) {
                DebtDirection.OWED_BY_ME ->
                    applicationContext.getString(R.string.notif_debt_owed_by_me, person)
                DebtDirection.OWED_TO_ME ->
                    applicationContext.getString(R.string.notif_debt_owed_to_me, person)
            }
            // Offsetting by 5000 gives each debt its own notification id, so reposting the same
            // debt replaces its earlier notification; debt id 7 becomes 5007.
            val notifId = DEBT_BASE_ID + debt.id.toInt()
            val title = applicationContext.getString(R.string.notif_debt_title)
            applicationContext.postBajetiNotification(BajetiNotificationChannels.REMINDERS, notifId, title, text)
            // The same text is also sent as an SMS alert, once per debt, after its notification is
            // posted.
            smsAlertRepository.sendAlert(text)
        }

        return Result.success()
    }

    companion object {
        private const val DEBT_BASE_ID = 5_000
    }
}
