/*
 * One income or expense record; id defaults to 0 and wallet to 1.
 */
package com.obvevio.bajeti.domain.model

import java.time.Instant

data class Transaction(
    val id: Long = 0,
    val amount: Long,
    val type: TransactionType,
    val categoryId: Long,
    val walletId: Long = 1L,
    val note: String?,
    val date: Instant,
    val updatedAt: Instant? = null
)
