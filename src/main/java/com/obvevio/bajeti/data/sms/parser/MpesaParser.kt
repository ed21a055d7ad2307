/*
 * Binds M-Pesa to its sender aliases, including the Vodacom names.
 */
package com.obvevio.bajeti.data.sms.parser

class MpesaParser : BaseMobileMoneyParser(
    providerName = "M-Pesa",
    senderAliases = listOf("MPESA", "M-PESA", "Vodacom", "VodacomTZ"),
)
