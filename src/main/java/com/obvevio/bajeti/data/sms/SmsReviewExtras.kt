/*
 * Packs a ParsedSmsTransaction into Intent extras under the review action and rebuilds it on the
 * receiving side. putInto sets the action and writes every field, storing enums by name and the
 * Instant as epoch milliseconds. fromIntent reads them back with the same private keys, so a
 * change to a key or a stored form must be made in both methods.
 */
package com.obvevio.bajeti.data.sms

import android.content.Intent
import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
import com.obvevio.bajeti.domain.model.SmsCategoryHint
import com.obvevio.bajeti.domain.model.TransactionType
import java.time.Instant

/** Keys + action used to hand a parsed SMS over for review. */
object SmsReviewExtras {
    const val ACTION_REVIEW_SMS = "com.obvevio.bajeti.action.REVIEW_SMS"

    private const val EXTRA_AMOUNT = "sms_amount"
    private const val EXTRA_COUNTERPARTY = "sms_counterparty"
    private const val EXTRA_RAW = "sms_raw"
    private const val EXTRA_PROVIDER = "sms_provider"
    private const val EXTRA_TYPE = "sms_type"
    private const val EXTRA_HINT = "sms_hint"
    private const val EXTRA_RECEIVED_AT = "sms_received_at"
    private const val EXTRA_AI_INSIGHT = "sms_ai_insight"

    fun putInto(intent: Intent, parsed: ParsedSmsTransaction): Intent = intent.apply {
        action = ACTION_REVIEW_SMS
        putExtra(EXTRA_AMOUNT, parsed.amount)
        putExtra(EXTRA_COUNTERPARTY, parsed.counterparty)
        putExtra(EXTRA_RAW, parsed.rawSms)
        putExtra(EXTRA_PROVIDER, parsed.provider)
        // Enums are stored by constant name, so renaming a TransactionType or SmsCategoryHint
        // constant makes older intents fall back to the defaults in fromIntent.
        putExtra(EXTRA_TYPE, parsed.suggestedType.name)
        putExtra(EXTRA_HINT, parsed.categoryHint.name)
        // Any precision below a millisecond in receivedAt is lost here.
        putExtra(EXTRA_RECEIVED_AT, parsed.receivedAt.toEpochMilli())
        putExtra(EXTRA_AI_INSIGHT, parsed.aiInsight)
    }

    fun fromIntent(intent: Intent?): ParsedSmsTransaction? {
        // Only intents built by putInto carry this action, so any other intent yields null.
        if (intent == null || intent.action != ACTION_REVIEW_SMS) return null
        // Without this check, a missing amount would silently be read as 0.
        if (!intent.hasExtra(EXTRA_AMOUNT)) return null
        return ParsedSmsTransaction(
            amount = intent.getLongExtra(EXTRA_AMOUNT, 0L),
            counterparty = intent.getStringExtra(EXTRA_COUNTERPARTY),
            rawSms = intent.getStringExtra(EXTRA_RAW).orEmpty(),
            provider = intent.getStringExtra(EXTRA_PROVIDER).orEmpty(),
            suggestedType = runCatching {
                // valueOf throws on an empty or unknown name, and runCatching turns that into
                // EXPENSE.
                TransactionType.valueOf(intent.getStringExtra(EXTRA_TYPE).orEmpty())
            }.getOrDefault(TransactionType.EXPENSE),
            categoryHint = runCatching {
                SmsCategoryHint.valueOf(intent.getStringExtra(EXTRA_HINT).orEmpty())
            }.getOrDefault(SmsCategoryHint.NONE),
            receivedAt = Instant.ofEpochMilli(
                intent.getLongExtra(EXTRA_RECEIVED_AT, System.currentTimeMillis()),
            ),
            aiInsight = intent.getStringExtra(EXTRA_AI_INSIGHT),
        )
    }
}
