package com.obvevio.bajeti.presentation.debt

import com.obvevio.bajeti.domain.model.Debt

data class DebtListState(
    val owedByMe: List<Debt> = emptyList(),
    val owedToMe: List<Debt> = emptyList(),
    val totalOwedByMe: Long = 0L,
    val totalOwedToMe: Long = 0L
) {
    /**
     * Counts settled debts too, so this can be false while both totals are zero.
     */
    val isEmpty get() = owedByMe.isEmpty() && owedToMe.isEmpty()
    /** Positive means others owe you more than you owe them; negative is the reverse. */
    val netBalance get() = totalOwedToMe - totalOwedByMe
}
