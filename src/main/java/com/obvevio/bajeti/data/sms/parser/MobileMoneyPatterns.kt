/*
 * Turns a mobile-money SMS body into an amount, a direction, an optional counterparty and a
 * category hint, using regexes over English and Swahili wording. extract picks the hint first,
 * then the direction, then the first amount. It returns null when no direction verb or positive
 * amount is found. The hint then decides whether a counterparty is searched for at all.
 */
package com.obvevio.bajeti.data.sms.parser

import com.obvevio.bajeti.domain.model.SmsCategoryHint
import com.obvevio.bajeti.domain.model.TransactionType

/** Shared regex extractor for Tanzanian mobile-money SMS messages. */
internal object MobileMoneyPatterns {

    // Matches both "TSH 5,000.00" (prefix) and "5,000.00 TSH" / "5,000.00 TZS" (suffix) styles.
    private val amountRegex = Regex(
        "(?i)(?:T(?:SH|ZS)\\s*\\.?\\s*([0-9][0-9,]*(?:\\.[0-9]+)?)|([0-9][0-9,]*(?:\\.[0-9]+)?)\\s*T(?:SH|ZS))",
    )
    /**
     * This is checked before inVerb, so a message containing both outgoing and incoming verbs
     * counts as OUT.
     */
    private val outVerb = Regex(
        "(?i)(you have paid|you paid|\\bpaid\\b|you have sent|\\bsent\\b|umetuma|umelipa|umenunua|umetoa|umetumia|malipo)",
    )
    private val inVerb = Regex("(?i)(you have received|\\breceived\\b|umepokea|umepata|\\bpokea\\b)")
    /**
     * Lazily captures 2 to 40 characters after "jina", stopping before a space plus digit, a space
     * plus "namba", a comma, a period or the end of the text.
     */
    private val jinaName = Regex(
        "(?i)\\bjina\\s+([A-Za-z0-9 &.'-]{2,40}?)(?=\\s+\\d|\\s+namba|,|\\.|$)",
    )
    private val paidTo = Regex(
        "(?i)\\b(?:kwenda kwa|kwa|for)\\s+([A-Za-z0-9 &.'-]{2,40}?)(?=\\s*[-–]|\\s+\\d|\\.|,|\\s+kwa\\s+kutumia|\\s+via\\b|\\s+namba\\b|\\s+of\\b|$)",
    )
    private val receivedFrom = Regex(
        "(?i)\\b(?:kutoka|from)\\s+([A-Za-z0-9 &.'-]{2,40}?)(?=\\s*[-–]|\\s+\\d|\\.|,|$)",
    )

    /** Ordered keywords → hint, first match wins. */
    private val hintKeywords: List<Pair<Regex, SmsCategoryHint>> = listOf(
        Regex("(?i)\\b(vifurushi|kifurushi|bundle|internet|data)\\b") to SmsCategoryHint.DATA,
        Regex("(?i)\\b(luku|umeme)\\b") to SmsCategoryHint.LUKU,
        Regex("(?i)(muda wa maongezi|vocha ya muda|airtime)") to SmsCategoryHint.AIRTIME,
        Regex("(?i)\\b(maji|dawasa|water)\\b") to SmsCategoryHint.WATER,
        Regex("(?i)\\b(umetoa|cash out)\\b") to SmsCategoryHint.WITHDRAW,
    )

    private val purchaseHints = setOf(
        SmsCategoryHint.DATA,
        SmsCategoryHint.AIRTIME,
        SmsCategoryHint.LUKU,
        SmsCategoryHint.WATER,
    )

    fun extract(body: String): SmsExtraction? {
        // A body that mentions both "data" and "luku" gets DATA, because that entry comes earlier
        // in the list.
        val hint = hintKeywords.firstOrNull { (pattern, _) -> pattern.containsMatchIn(body) }
            ?.second ?: SmsCategoryHint.NONE

        val direction = when {
            outVerb.containsMatchIn(body) -> SmsDirection.OUT
            inVerb.containsMatchIn(body) -> SmsDirection.IN
            else -> return null
        }

        val amountMatch = amountRegex.find(body) ?: return null
        // Group 1 holds a prefix-style amount and group 2 a suffix-style one; only one of them is
        // filled.
        val rawAmount = amountMatch.groupValues[1].ifEmpty { amountMatch.groupValues[2] }
        // For example, "TSH 5,000.00" becomes "5000.00", then "5000", then 5000. Decimals are
        // dropped, not rounded, and a zero or unparsable value returns null.
        val amount = rawAmount.replace(",", "")
            .substringBefore(".")
            .toLongOrNull()
            ?.takeIf { it > 0L }
            ?: return null

        // Purchases (airtime/bundles/utility) get no counterparty; only non-purchase
        // messages get a counterparty extracted.
        val counterparty = if (hint in purchaseHints) {
            null
        } else {
            val name = when (direction) {
                // For outgoing messages, a name after "jina" is preferred over one after "kwa" or
                // "for".
                SmsDirection.OUT -> jinaName.find(body) ?: paidTo.find(body)
                SmsDirection.IN -> receivedFrom.find(body)
            }
            // Trims whitespace, then leading and trailing periods, commas and hyphens; a blank
            // result becomes null.
            name?.groupValues?.get(1)?.trim()?.trim('.', ',', '-')?.takeIf { it.isNotBlank() }
        }

        return SmsExtraction(
            amount = amount,
            type = if (direction == SmsDirection.OUT) TransactionType.EXPENSE else TransactionType.INCOME,
            counterparty = counterparty,
            hint = hint,
        )
    }
}
