/*
 * Turns a budget-threshold event for one category into two alerts: a system notification on the
 * budget alerts channel and an SMS text sent through SmsAlertRepository. It first resolves the
 * category's display name and icon, then picks the wording from level, where any level of 100 or
 * more counts as reached or exceeded. Both alerts go out on every call, and this class does not
 * track which thresholds were already reported.
 */
package com.obvevio.bajeti.notification

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.SmsAlertRepository
import com.obvevio.bajeti.domain.util.BudgetNotifier
import com.obvevio.bajeti.presentation.common.util.displayName
import com.obvevio.bajeti.presentation.common.util.formatMoney
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Implementation of [BudgetNotifier] — posts a system notification AND
 * sends an SMS alert.
 */
class BudgetThresholdNotifier @Inject constructor(
    @ApplicationContext private val context: Context,
    private val categoryRepository: CategoryRepository,
    private val smsAlertRepository: SmsAlertRepository,
) : BudgetNotifier {

    override suspend fun notifyThreshold(
        categoryId: Long,
        level: Int,
        budget: Long,
        spent: Long,
        overBy: Long,
    ) {
        // When getById returns null, the generic fallback string stands in for the name and the
        // emoji is empty.
        val category = categoryRepository.getById(categoryId)
        val name = category?.displayName(context)
            ?: context.getString(R.string.category_fallback_generic)
        val emoji = category?.icon ?: ""

        // ── System notification ──────────────────────────────────────
        val notifBody = if (level >= 100) {
            // A positive overBy at level 100 or more shows the overshoot amount; an overBy of zero
            // or less uses the reached-100 text, which has no amount.
            if (overBy > 0)
                context.getString(R.string.notif_budget_exceeded, name, formatMoney(overBy))
            else
                context.getString(R.string.notif_budget_reached_100, name, emoji)
        } else {
            context.getString(R.string.notif_budget_reached_level, level, name, emoji)
        }
        val notifTitle = context.getString(R.string.notif_budget_alert_title)
        postBajetiNotification(
            context = context,
            channelId = BajetiNotificationChannels.BUDGET_ALERTS,
            notificationId = BUDGET_ALERT_BASE_ID + categoryId.toInt(),
            title = notifTitle,
            body = notifBody,
        )

        // ── SMS alert ────────────────────────────────────────────────
        val smsBody = if (level >= 100) {
            // Unlike the notification, the SMS for level 100 or more always uses the exceeded text
            // and formats overBy even when it is zero.
            context.getString(R.string.notif_budget_sms_exceeded, name, formatMoney(overBy))
        } else {
            // Below 100, the SMS carries the level plus both spent and budget amounts, which the
            // notification omits.
            context.getString(
                R.string.notif_budget_sms_level,
                level, name, formatMoney(spent), formatMoney(budget),
            )
        }
        smsAlertRepository.sendAlert(smsBody)
    }

    companion object {
        private const val BUDGET_ALERT_BASE_ID = 1000
    }
}
