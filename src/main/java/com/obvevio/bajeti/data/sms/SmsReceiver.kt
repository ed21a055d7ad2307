/*
 * Handles incoming SMS broadcasts by joining the message parts into one body. It then checks the
 * detection preference off the main thread, parses the body into a transaction and attaches an AI
 * insight. Finally it posts a review notification whose tap opens MainActivity with the
 * transaction stored in the intent extras. goAsync keeps the broadcast open until the coroutine's
 * finally block releases it. The notification id is derived from the message text and is also used
 * as the PendingIntent request code, so a repeated message replaces its earlier notification and
 * intent.
 */
package com.obvevio.bajeti.data.sms

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Telephony
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvevio.bajeti.MainActivity
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.data.sms.parser.SmsParserRegistry
import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.NotificationLogRepository
import com.obvevio.bajeti.domain.usecase.ai.AnalyzeTransactionUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.notification.BajetiNotificationChannels
import com.obvevio.bajeti.presentation.common.util.formatMoney
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Receives incoming SMS messages, parses them with [SmsParserRegistry] when SMS
 * detection is enabled, and raises a notification asking the user to review
 * the detected transaction.
 */
@AndroidEntryPoint
class SmsReceiver : Hilt_SmsReceiver() {

    @Inject lateinit var registry: SmsParserRegistry
    @Inject lateinit var preferences: UserPreferencesRepository
    @Inject lateinit var analyzeTransaction: AnalyzeTransactionUseCase
    @Inject lateinit var dateProvider: DateProvider
    @Inject lateinit var notificationLogRepository: NotificationLogRepository

    override fun onReceive(context: Context, intent: Intent) {
        // The generated base class injects the fields in its onReceive, so this call has to come
        // before any field is used.
        super.onReceive(context, intent)
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return

        // If getMessagesFromIntent throws or returns null, handling stops without an error.
        val messages = runCatching { Telephony.Sms.Intents.getMessagesFromIntent(intent) }
            .getOrNull()
            ?: return
        if (messages.isEmpty()) return
        // Every part of a multipart SMS has the same sender, so the first part's address is used.
        // A null address drops the message.
        val sender = messages.first().displayOriginatingAddress ?: return
        // Parts are joined in array order with no separator. A part whose display body and raw
        // body are both null adds nothing.
        val body = messages.joinToString(separator = "") { it.displayMessageBody ?: it.messageBody ?: "" }
        if (body.isBlank()) return

        // Keep the receiver alive long enough for the async parse + notify.
        val pending = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // The preference is read once for each message. When it is false, the message is
                // neither parsed nor notified, even though the receiver ran.
                if (!preferences.smsDetectionEnabled.first()) return@launch
                // A parser exception and a null result both mean the message is not a recognised
                // transaction, and it is dropped.
                val parsed = runCatching {
                    registry.parse(sender, body, Instant.now())
                }.getOrNull() ?: return@launch
                // An exception from the insight call skips the notification, but the finally block
                // still releases the broadcast.
                val aiInsight = analyzeTransaction(dateProvider.currentMonthId(), parsed)
                notifyDetected(context, parsed.copy(aiInsight = aiInsight))
            } finally {
                // This runs on every path, including early returns and exceptions, so the pending
                // broadcast is always finished.
                pending.finish()
            }
        }
    }

    private suspend fun notifyDetected(
        context: Context,
        transaction: ParsedSmsTransaction,
    ) {
        // Below API 33, posting notifications needs no runtime permission.
        val canNotify = Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED

        // Every type except EXPENSE is shown with a plus sign.
        val sign = if (transaction.suggestedType == TransactionType.EXPENSE) "-" else "+"
        // With no counterparty the suffix is empty. Otherwise the same expense test picks the "to"
        // or "from" string resource.
        val counterpartySuffix = transaction.counterparty?.let { counterparty ->
            val template = if (transaction.suggestedType == TransactionType.EXPENSE) {
                R.string.sms_counterparty_to
            } else {
                R.string.sms_counterparty_from
            }
            context.getString(template, counterparty)
        } ?: ""
        val text = "${transaction.provider}: $sign${formatMoney(transaction.amount)}$counterpartySuffix"
        // The expanded text includes the insight only when there is one, and it always ends with
        // the tap hint.
        val bigText = buildString {
            append(text)
            if (transaction.aiInsight != null) {
                append("\n\n")
                append("💡 ${context.getString(R.string.ai_insights_title)}: ${transaction.aiInsight}")
            }
            append("\n\n")
            append(context.getString(R.string.sms_notification_tap_hint))
        }
        val notificationId = notificationIdFor(transaction.rawSms)

        val openIntent = Intent(context, MainActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP }
        // FLAG_UPDATE_CURRENT writes the new extras into an existing PendingIntent that has the
        // same request code. FLAG_IMMUTABLE stops the launched side from changing the intent.
        val openPendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            SmsReviewExtras.putInto(openIntent, transaction),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val notification = NotificationCompat.Builder(context, BajetiNotificationChannels.SMS_DETECTED)
            .setSmallIcon(R.drawable.ic_stat_bajeti)
            .setContentTitle(context.getString(R.string.sms_review_title))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setContentIntent(openPendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()

        if (canNotify) {
            // A failure to post is swallowed so that the log entry below is still written.
            runCatching {
                NotificationManagerCompat.from(context).notify(notificationId, notification)
            }
        }

        // Logged even when the notification was not posted for lack of
        // POST_NOTIFICATIONS.
        runCatching {
            notificationLogRepository.log(
                BajetiNotificationChannels.SMS_DETECTED,
                context.getString(R.string.sms_review_title),
                text,
                "home",
            )
        }
    }

    companion object {
        /**
         * The hash is masked to its low 16 bits, giving 0..65535, so ids fall in 4000..69535. For
         * example, a hash of 0x12345 masks to 0x2345 (9029), which gives the id 13029.
         */
        private const val NOTIF_BASE_ID = 4000

        /** Derived from the raw message text, so the same message always maps to the same id. */
        fun notificationIdFor(rawSms: String): Int =
            NOTIF_BASE_ID + (rawSms.hashCode() and 0xFFFF)
    }
}
