/*
 * Pairs a category with its total amount, transaction count and recent transactions.
 */
package com.obvevio.bajeti.domain.model

data class CategoryAnalytics(
    val category: Category,
    val totalAmount: Long,
    val count: Int,
    val recentTransactions: List<Transaction>
)
