package com.obvevio.bajeti.presentation.home

import java.time.Instant

/**
 * The expense/income direction lives in isExpense, beside amount; walletId is kept so an edit
 * stays in the transaction's wallet. updatedAt defaults to null.
 */
data class TransactionUi(
    val id: Long,
    val icon: String,
    val categoryName: String,
    val categoryId: Long,
    val walletId: Long,
    val amount: Long,
    val isExpense: Boolean,
    val note: String?,
    val date: Instant,
    val updatedAt: Instant? = null,
)
