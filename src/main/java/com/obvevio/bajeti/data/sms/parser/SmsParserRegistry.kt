package com.obvevio.bajeti.data.sms.parser

import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton

/** Picks the first known mobile-money parser that accepts the sender and returns its parse result. */
@Singleton
class SmsParserRegistry @Inject constructor() {

    /**
     * Order matters. The first parser whose canParse accepts wins, so a sender matching several
     * alias lists goes to the earliest one here. Selcom comes first because "SelcomPesa" also
     * contains M-Pesa's alias "MPESA".
     */
    private val parsers = listOf<SmsTransactionParser>(
        SelcomParser(),
        MpesaParser(),
        AirtelMoneyParser(),
        HaloPesaParser(),
        MixxByYasParser(),
        TPesaParser(),
    )

    /**
     * Returns null if no parser accepts or the chosen one rejects the body; later parsers are not
     * tried.
     */
    fun parse(sender: String, body: String, receivedAt: Instant): ParsedSmsTransaction? =
        parsers.firstOrNull { it.canParse(sender, body) }?.parse(sender, body, receivedAt)
}
