/*
 * Income, expense and per-category spending totals for one month id.
 */
package com.obvevio.bajeti.domain.model

data class MonthlySummary(
    val monthId: String,
    val totalIncome: Long,
    val totalExpense: Long,
    val categorySpending: List<CategorySpend>
) {
    /**
     * Recomputed on each read and negative when expense exceeds income, e.g. 3000 - 4500 = -1500.
     */
    val balance: Long get() = totalIncome - totalExpense
}
