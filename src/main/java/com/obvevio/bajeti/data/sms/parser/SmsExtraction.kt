/*
 * Holds what MobileMoneyPatterns extracts from a body; amount is the positive integer part of the
 * matched figure.
 */
package com.obvevio.bajeti.data.sms.parser

import com.obvevio.bajeti.domain.model.SmsCategoryHint
import com.obvevio.bajeti.domain.model.TransactionType

data class SmsExtraction(
    val amount: Long,
    val type: TransactionType,
    val counterparty: String?,
    val hint: SmsCategoryHint,
)
