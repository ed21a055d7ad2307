/*
 * Carries a transaction read from an SMS: amount, raw text, provider, suggested type, category
 * hint and optional insight.
 */
package com.obvevio.bajeti.domain.model

import java.time.Instant

data class ParsedSmsTransaction(
    val amount: Long,
    val counterparty: String?,
    val rawSms: String,
    val provider: String,
    val suggestedType: TransactionType,
    val categoryHint: SmsCategoryHint,
    val receivedAt: Instant,
    val aiInsight: String? = null
)
