/*
 * Implements SmsTransactionParser by matching the sender against provider aliases and handing the
 * body to MobileMoneyPatterns. canParse ignores the body. parse wraps the shared extraction with
 * this provider's name and the caller's timestamp.
 */
package com.obvevio.bajeti.data.sms.parser

import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
import java.time.Instant

/** Shared template for Tanzanian mobile-money provider SMS parsing. */
abstract class BaseMobileMoneyParser(
    override val providerName: String,
    private val senderAliases: List<String>,
) : SmsTransactionParser {

    override fun canParse(sender: String, body: String): Boolean {
        // Spaces and hyphens are stripped on both sides before a case-insensitive substring test,
        // so "Airtel-Money" matches the alias "AirtelMoney".
        val normalizedSender = sender.replace(" ", "").replace("-", "")
        return senderAliases.any { alias ->
            normalizedSender.contains(alias.replace(" ", "").replace("-", ""), ignoreCase = true)
        }
    }

    override fun parse(sender: String, body: String, receivedAt: Instant): ParsedSmsTransaction? {
        // An exception during extraction is treated like a message that does not match, and
        // returns null.
        val extraction = runCatching { MobileMoneyPatterns.extract(body) }.getOrNull() ?: return null
        return ParsedSmsTransaction(
            amount = extraction.amount,
            counterparty = extraction.counterparty,
            rawSms = body,
            provider = providerName,
            suggestedType = extraction.type,
            categoryHint = extraction.hint,
            receivedAt = receivedAt,
        )
    }
}
