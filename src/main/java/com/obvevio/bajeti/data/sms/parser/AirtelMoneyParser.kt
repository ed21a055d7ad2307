/*
 * Binds the Airtel Money provider name to its sender aliases.
 */
package com.obvevio.bajeti.data.sms.parser

class AirtelMoneyParser : BaseMobileMoneyParser(
    providerName = "Airtel Money",
    senderAliases = listOf("AirtelMoney", "Airtel Money", "AIRTELMONEY", "Airtel-Money", "Airtel"),
)
