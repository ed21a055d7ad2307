package com.obvevio.bajeti.data.local.entity

/**
 * Sum of the amounts of one category's transactions, as returned by TransactionDao.getCategoryTotals.
 */
data class CategoryTotal(
    val categoryId: Long,
    val total: Long
)
