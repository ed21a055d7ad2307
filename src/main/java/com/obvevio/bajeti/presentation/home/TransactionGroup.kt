/*
 * Pairs one date label with the transactions listed under it.
 */
package com.obvevio.bajeti.presentation.home

data class TransactionGroup(
    val dateLabel: String,
    val items: List<TransactionUi>,
)
