/*
 * Binds HaloPesa to its sender aliases, including the Halotel names.
 */
package com.obvevio.bajeti.data.sms.parser

class HaloPesaParser : BaseMobileMoneyParser(
    providerName = "HaloPesa",
    senderAliases = listOf("HaloPesa", "HALOPESA", "Halotel", "HALOTEL"),
)
