/*
 * Summarises one transaction by category, amount, expense flag and days elapsed.
 */
package com.obvevio.bajeti.domain.model

data class RecentTransactionSummary(
    val category: String,
    val amount: Long,
    val isExpense: Boolean,
    val daysAgo: Long
)
