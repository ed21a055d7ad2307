/*
 * Binds Selcom to its sender aliases; the registry checks it before M-Pesa.
 */
package com.obvevio.bajeti.data.sms.parser

class SelcomParser : BaseMobileMoneyParser(
    providerName = "Selcom",
    senderAliases = listOf("SELCOM", "Selcom", "SelcomPesa", "Selcom Pesa", "Masterpass"),
)
