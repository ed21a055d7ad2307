package com.obvevio.bajeti.data.sms.parser

import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
import java.time.Instant

/**
 * Multi-provider SMS parser — each implementation handles one Tanzanian mobile-money service
 * and is registered explicitly in [SmsParserRegistry].
 */
interface SmsTransactionParser {
    val providerName: String

    /**
     * Only decides routing; parse may still return null for an accepted sender.
     */
    fun canParse(sender: String, body: String): Boolean

    fun parse(sender: String, body: String, receivedAt: Instant): ParsedSmsTransaction?
}
