/*
 * Binds T-Pesa to its sender aliases, including the TTCL name.
 */
package com.obvevio.bajeti.data.sms.parser

class TPesaParser : BaseMobileMoneyParser(
    providerName = "T-Pesa",
    senderAliases = listOf("T-Pesa", "TPESA", "TPesa", "TTCL"),
)
