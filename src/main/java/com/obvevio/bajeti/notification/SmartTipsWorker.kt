package com.obvevio.bajeti.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.usecase.ai.GetSmartTipUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Posts a smart tip notification for the current month when a tip is available.
 */
class SmartTipsWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val getSmartTip: GetSmartTipUseCase,
    private val dateProvider: DateProvider
) : CoroutineWorker(context, params) {

    companion object {
        /**
         * Every run posts with this same ID. It lies outside the debt reminders' 5000 + debt id
         * and the SMS range 4000..69535.
         */
        private const val NOTIF_ID = 3002
    }

    override suspend fun doWork(): Result {
        val month = dateProvider.currentMonthId()
        // No tip for the month means no notification, and the run still counts as success, so it
        // is not retried.
        val tip   = getSmartTip(month) ?: return Result.success()
        val title = applicationContext.getString(R.string.notif_smart_tip_title)
        postBajetiNotification(applicationContext, BajetiNotificationChannels.SMART_TIPS, NOTIF_ID, title, tip, "assistant")
        return Result.success()
    }
}
