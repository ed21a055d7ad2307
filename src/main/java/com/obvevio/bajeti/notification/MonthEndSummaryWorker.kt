/*
 * Posts a month-end summary notification, doing nothing on any day but the last of the month. It
 * first tries to rebuild the current month's summary and ignores any failure. It then reads the
 * month's summary once and words the message by whether the balance is positive.
 */
package com.obvevio.bajeti.notification

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.usecase.ai.BuildMonthlySummaryUseCase
import com.obvevio.bajeti.domain.usecase.insights.GetMonthlySummaryUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.presentation.common.util.formatMoney
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first

@HiltWorker
class MonthEndSummaryWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val getMonthlySummary: GetMonthlySummaryUseCase,
    private val buildMonthlySummary: BuildMonthlySummaryUseCase,
    private val dateProvider: DateProvider
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        if (!dateProvider.isLastDayOfMonth()) return Result.success()

        val month = dateProvider.currentMonthId()
        // Best-effort: generate/refresh monthly snapshot first (ignore failures)
        runCatching { buildMonthlySummary(month, true) }

        // first() takes only the current value of the summary flow, after the refresh attempt
        // above.
        val summary = getMonthlySummary(month).first()
        // Keeps only the text before the first space of the month label; a label with no space is
        // kept whole.
        val monthLabel = dateProvider.monthLabel(month).substringBefore(" ")
        // A balance of exactly zero or below gets the spent message, which reports total expense
        // instead of the balance.
        val message = if (summary.balance > 0) {
            applicationContext.getString(
                R.string.notif_month_end_saved,
                monthLabel,
                formatMoney(summary.balance)
            )
        } else {
            applicationContext.getString(
                R.string.notif_month_end_spent,
                monthLabel,
                formatMoney(summary.totalExpense)
            )
        }

        applicationContext.postBajetiNotification(
            channelId = BajetiNotificationChannels.SUMMARIES,
            notificationId = MONTH_END_ID,
            title = applicationContext.getString(R.string.notif_month_end_title),
            text = message
        )
        return Result.success()
    }

    companion object {
        /**
         * Because the id is fixed, each month's summary replaces any earlier one still showing.
         */
        const val MONTH_END_ID = 3_001
    }
}
