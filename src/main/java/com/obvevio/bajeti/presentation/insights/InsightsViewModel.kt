/*
 * Builds the insights screen state by merging several use-case flows into a single InsightsState
 * stream. The chosen filter picks a date range, and that range's category totals feed the pie
 * chart. The one exception is the month filter, which uses the current month summary's spending
 * instead. Six monthly summaries feed the bar chart. The filter, the on-demand AI insight and the
 * analyzing flag are mutable state flows inside the same combine, so a change to any of them
 * rebuilds the state through buildState.
 */
package com.obvevio.bajeti.presentation.insights

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.CategorySpend
import com.obvevio.bajeti.domain.model.DateRange
import com.obvevio.bajeti.domain.model.MonthlySummary
import com.obvevio.bajeti.domain.usecase.ai.AskBajetiAssistantUseCase
import com.obvevio.bajeti.domain.usecase.ai.BuildMonthlySummaryUseCase
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase
import com.obvevio.bajeti.domain.usecase.insights.ExportTransactionsCsvUseCase
import com.obvevio.bajeti.domain.usecase.insights.GetCategoryTotalsUseCase
import com.obvevio.bajeti.domain.usecase.insights.GetMonthlySummaryUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.presentation.common.util.displayName
import com.obvevio.bajeti.presentation.common.util.formatMoney
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class InsightsViewModel @Inject constructor(
    private val getMonthlySummary: GetMonthlySummaryUseCase,
    private val getCategoryTotals: GetCategoryTotalsUseCase,
    getCategories: GetCategoriesUseCase,
    private val exportCsv: ExportTransactionsCsvUseCase,
    private val buildSummary: BuildMonthlySummaryUseCase,
    private val askAssistant: AskBajetiAssistantUseCase,
    private val dateProvider: DateProvider,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Each new value re-runs the flatMapLatest below, which cancels the previous range's
     * category-totals collection before starting the new one.
     */
    private val selectedFilter = MutableStateFlow(InsightsFilter.MONTH)
    private val aiInsight = MutableStateFlow<String?>(null)
    private val isAnalyzing = MutableStateFlow(false)
    /**
     * This is read once at construction, so every range and bar below stays anchored to this month
     * for as long as the ViewModel lives.
     */
    private val currentMonth = dateProvider.currentMonthId()
    /**
     * The offsets 0 down to -5 are reversed, so index 0 is five months back and index 5 is the
     * current month.
     */
    private val lastSixMonths = (0..5).map { dateProvider.shiftMonth(currentMonth, -it) }.reversed()

    /**
     * Combining a list of flows emits only after every summary has emitted once, and the summaries
     * arrive in the order of lastSixMonths, so index i pairs each summary with its own label.
     */
    private val monthsFlow: Flow<List<MonthBars>> = combine(
        lastSixMonths.map { month -> getMonthlySummary(month) }
    ) { summaries ->
        summaries.mapIndexed { i, s -> MonthBars(dateProvider.shortMonthLabel(lastSixMonths[i]), s.totalIncome, s.totalExpense) }
    }

    /**
     * Combining more than five flows yields an untyped array, so these casts depend on the
     * argument order below exactly matching buildState's parameters.
     */
    @Suppress("UNCHECKED_CAST")
    val state: StateFlow<InsightsState> =
        combine(
            selectedFilter.flatMapLatest { filter ->
                val range = when (filter) {
                    InsightsFilter.DAY -> dateProvider.dayRange()
                    InsightsFilter.WEEK -> dateProvider.currentWeekRange()
                    InsightsFilter.MONTH -> dateProvider.monthRange(currentMonth)
                    // This range covers the current month plus the two before it, running from the
                    // first day of the month two back to the end of this month.
                    InsightsFilter.THREE_MONTHS -> DateRange(
                        dateProvider.monthRange(dateProvider.shiftMonth(currentMonth, -2)).start,
                        dateProvider.monthRange(currentMonth).end
                    )
                    // This range covers six months in total, the current one and five earlier,
                    // starting at the first day of the month five back.
                    InsightsFilter.SIX_MONTHS -> DateRange(
                        dateProvider.monthRange(dateProvider.shiftMonth(currentMonth, -5)).start,
                        dateProvider.monthRange(currentMonth).end
                    )
                }
                getCategoryTotals(range)
            },
            getMonthlySummary(currentMonth),
            monthsFlow,
            getCategories(),
            selectedFilter,
            aiInsight,
            isAnalyzing
        ) { args ->
            buildState(
                args[0] as List<CategorySpend>,
                args[1] as MonthlySummary,
                args[2] as List<MonthBars>,
                args[3] as List<Category>,
                args[4] as InsightsFilter,
                args[5] as String?,
                args[6] as Boolean
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), InsightsState(isLoading = true))

    @Suppress("LongMethod", "LongParameterList")
    private fun buildState(
        categoryTotals: List<CategorySpend>,
        monthSummary: MonthlySummary,
        months: List<MonthBars>,
        categories: List<Category>,
        filter: InsightsFilter,
        insight: String?,
        analyzing: Boolean
    ): InsightsState {
        // Spends whose category id is missing from this map are dropped from the pie by the
        // mapNotNull below.
        val byId = categories.associateBy { it.id }

        // With the month filter, the category totals from the flatMapLatest are ignored in favour
        // of the monthly summary's own breakdown.
        val spendingToUse = if (filter == InsightsFilter.MONTH) monthSummary.categorySpending else categoryTotals
        // The total still counts spends that get dropped for an unknown category, so slice
        // fractions can sum to less than 1. Example: spends of 300 and 100 give fractions 0.75 and
        // 0.25, and a total of 0 gives every slice 0 instead of dividing by zero.
        val totalExpense = spendingToUse.sumOf { it.amount }.coerceAtLeast(0)

        val pie = spendingToUse.mapNotNull { spend ->
            val cat = byId[spend.categoryId] ?: return@mapNotNull null
            PieSlice(
                categoryId = cat.id,
                icon = cat.icon,
                label = cat.displayName(context),
                amount = spend.amount,
                fraction = if (totalExpense > 0) spend.amount.toFloat() / totalExpense.toFloat() else 0f,
                colorHex = cat.colorHex
            )
        }.sortedByDescending { it.amount }

        // After the descending sort, the first slice is the largest spend. With an empty pie the
        // tip stays null.
        val topCategory = pie.firstOrNull()
        val tip = topCategory?.let {
            context.getString(R.string.insights_tip_template, filterLabel(filter), it.label, formatMoney(it.amount))
        }
        return InsightsState(
            isLoading = false,
            pie = pie,
            totalExpense = totalExpense,
            months = months,
            tip = tip,
            selectedFilter = filter,
            aiInsight = insight,
            isAnalyzing = analyzing
        )
    }

    private fun filterLabel(filter: InsightsFilter): String = when (filter) {
        InsightsFilter.DAY -> context.getString(R.string.filter_day)
        InsightsFilter.WEEK -> context.getString(R.string.filter_week)
        InsightsFilter.MONTH -> context.getString(R.string.filter_month)
        InsightsFilter.THREE_MONTHS -> context.getString(R.string.filter_3_months)
        InsightsFilter.SIX_MONTHS -> context.getString(R.string.filter_6_months)
    }

    /**
     * The AI insight is always built from the current month's summary, whatever the filter, but it
     * is still cleared on every filter switch.
     */
    fun selectFilter(filter: InsightsFilter) {
        selectedFilter.value = filter
        aiInsight.value = null
    }

    fun generateAiInsight() {
        viewModelScope.launch {
            isAnalyzing.value = true
            val month = dateProvider.currentMonthId()
            val summary = buildSummary(month)
            // The prompt is English only when the first configured locale's language is "en".
            // Every other locale gets the Swahili prompt.
            val prompt = if (context.resources.configuration.locales[0].language == "en") {
                "Analyze this month's figures and give me a brief, one-paragraph smart insight\n" +
                    "about the user's spending trend and advice to improve it.\n" +
                    "Reply in English only."
            } else {
                "Chambua takwimu hizi za mwezi na unipe uchambuzi mfupi wa akili (aya moja)\n" +
                    "kuhusu mwenendo wa matumizi ya mtumiaji na ushauri wa kuboresha.\n" +
                    "Jibu kwa Kiswahili pekee."
            }
            // An empty history makes each request stand alone. On failure the insight shows a
            // localized message instead of staying null.
            askAssistant(question = prompt, history = emptyList(), summary = summary).fold(
                onSuccess = { aiInsight.value = it },
                onFailure = {
                    aiInsight.value = context.getString(R.string.ai_insight_failure)
                }
            )
            // The flag is reset after either outcome of the fold above.
            isAnalyzing.value = false
        }
    }

    /**
     * The export runs as a suspend call, so callers must invoke it from a coroutine.
     */
    suspend fun buildCsv(): String = exportCsv()
}
