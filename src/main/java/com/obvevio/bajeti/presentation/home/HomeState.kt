/*
 * Immutable home-screen snapshot of totals, optional budget figures, chips and dated transaction
 * groups; the defaults describe a screen still loading.
 */
package com.obvevio.bajeti.presentation.home

data class HomeState(
    val isLoading: Boolean = true,
    val monthId: String = "",
    val monthLabel: String = "",
    val totalIncome: Long = 0L,
    val totalExpense: Long = 0L,
    val balance: Long = 0L,
    val overallBudgetProgress: Float? = null,
    val dailySafeSpend: Long? = null,
    val categoryChips: List<CategoryChipUi> = emptyList(),
    val transactionGroups: List<TransactionGroup> = emptyList(),
    val savingsEnabled: Boolean = false,
    val debtEnabled: Boolean = false,
) {
    /**
     * True only after loading finishes with no groups, so a loading screen never counts as empty.
     */
    val isEmpty get() = !isLoading && transactionGroups.isEmpty()
}
