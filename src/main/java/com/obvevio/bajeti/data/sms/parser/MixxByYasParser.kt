/*
 * Binds Mixx by Yas to its sender aliases, which also include the Tigo Pesa and Tigo names.
 */
package com.obvevio.bajeti.data.sms.parser

class MixxByYasParser : BaseMobileMoneyParser(
    providerName = "Mixx by Yas",
    senderAliases = listOf(
        "Mixx",
        "MIXX",
        "MixxByYas",
        "Mixx by Yas",
        "YAS",
        "TigoPesa",
        "Tigo Pesa",
        "TIGOPESA",
        "Tigo",
    ),
)
