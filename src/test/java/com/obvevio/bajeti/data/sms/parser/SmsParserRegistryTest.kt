/*
 * Feeds sample mobile-money SMS bodies to the parser registry. It checks the amount, suggested
 * type, counterparty and provider extracted, or that the parser returns null for a message with
 * neither a sending nor a receiving verb. Every parse takes the same fixed instant as its time.
 */
package com.obvevio.bajeti.data.sms.parser

import com.obvevio.bajeti.domain.model.TransactionType
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SmsParserRegistryTest {

    private val registry = SmsParserRegistry()
    private val now = Instant.parse("2026-12-01T08:00:00Z")

    @Test
    fun outgoingAndIncomingMpesaMessagesGiveAmountDirectionAndCounterparty() {
        val sent = registry.parse(
            "M-PESA",
            "QK12AB Imethibitishwa. Umetuma Tsh5,000.00 kwa JOHN MREMA 0712345678 tarehe 1/12/26.",
            now,
        )!!
        // "Tsh5,000.00" gives 5_000: the thousands comma and the zero cents are dropped.
        assertEquals(5_000L, sent.amount)
        assertEquals(TransactionType.EXPENSE, sent.suggestedType)
        // The name stops before the phone number.
        assertEquals("JOHN MREMA", sent.counterparty)
        // The sender "M-PESA" and the sender "MPESA" both name the provider the same way.
        assertEquals("M-Pesa", sent.provider)

        val received = registry.parse(
            "MPESA",
            "QK34CD Confirmed. You have received TSH 12,500 from ASHA JUMA 0755000111 on 1/12/26.",
            now,
        )!!
        assertEquals(12_500L, received.amount)
        assertEquals(TransactionType.INCOME, received.suggestedType)
        assertEquals("ASHA JUMA", received.counterparty)
    }

    @Test
    fun selcomPesaSenderIsSelcomThoughItContainsMpesa() {
        val paid = registry.parse("SelcomPesa", "Umelipa TZS 12,000 kwa DUKA LA JUMA. Asante.", now)!!
        // Lower-cased, "selcompesa" contains "mpesa", so this holds that the Selcom match wins
        // over M-Pesa.
        assertEquals("Selcom", paid.provider)
    }

    @Test
    fun messageWithNeitherVerbIsNotATransaction() {
        // The parser returns null even though the body has an amount and names M-Pesa.
        assertNull(registry.parse("M-PESA", "Salio lako ni Tsh 20,000. Asante kwa kutumia M-Pesa.", now))
    }
}
