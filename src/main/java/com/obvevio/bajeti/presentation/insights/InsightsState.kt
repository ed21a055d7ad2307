package com.obvevio.bajeti.presentation.insights

/** Snapshot of the spending stats shown on the Insights screen for the selected filter. */
data class InsightsState(
    val isLoading: Boolean = true,
    val pie: List<PieSlice> = emptyList(),
    val totalExpense: Long = 0L,
    val months: List<MonthBars> = emptyList(),
    val tip: String? = null,
    val selectedFilter: InsightsFilter = InsightsFilter.MONTH,
    val aiInsight: String? = null,
    val isAnalyzing: Boolean = false,
) {
    /**
     * False while loading, so loading never shows as empty. An empty months list passes all(), so
     * no slices alone is enough then.
     */
    val isEmpty: Boolean get() = !isLoading && pie.isEmpty() &&
        months.all { it.income == 0L && it.expense == 0L }
}
