/*
 * Marks a transaction as money coming in or going out.
 */
package com.obvevio.bajeti.domain.model

enum class TransactionType {
    INCOME, EXPENSE
}
