/*
 * Turns the user's chosen month into one HomeState stream for the home screen, and carries the
 * month navigation, transaction edit and notification-prompt actions that screen calls. Writes to
 * selectedMonth drive state through flatMapLatest, so each month change drops the previous month's
 * sources and subscribes to the new month's summary, budget, transactions and categories, together
 * with the savings and debt flags. buildState then joins these by category id into chips and
 * day-grouped rows. Delete and update never edit state directly; the screen changes only when the
 * source flows emit again.
 */
package com.obvevio.bajeti.presentation.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.preferences.UserPreferencesRepository
import com.obvevio.bajeti.domain.model.BudgetProgress
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.MonthlySummary
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetProgressUseCase
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase
import com.obvevio.bajeti.domain.usecase.insights.GetMonthlySummaryUseCase
import com.obvevio.bajeti.domain.usecase.transaction.DeleteTransactionUseCase
import com.obvevio.bajeti.domain.usecase.transaction.GetTransactionsUseCase
import com.obvevio.bajeti.domain.usecase.transaction.UpdateTransactionUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.presentation.common.util.displayName
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val getMonthlySummary: GetMonthlySummaryUseCase,
    private val getBudgetProgress: GetBudgetProgressUseCase,
    private val getTransactions: GetTransactionsUseCase,
    private val getCategories: GetCategoriesUseCase,
    private val updateTransactionUseCase: UpdateTransactionUseCase,
    private val deleteTransactionUseCase: DeleteTransactionUseCase,
    private val preferences: UserPreferencesRepository,
    private val dateProvider: DateProvider
) : ViewModel() {

    /** Whether the notification prompt has already been shown; assumed true until loaded. */
    val notificationPromptShown: StateFlow<Boolean> =
        preferences.notificationPromptShown
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    /**
     * Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared before it
     * completes.
     */
    fun markNotificationPromptShown() {
        viewModelScope.launch { preferences.setNotificationPromptShown(true) }
    }

    // Currently viewed month id. Defaults to the current month, steppable back/forward.
    private val selectedMonth = MutableStateFlow(dateProvider.currentMonthId())

    // The current month and the four months before it.
    val availableMonths: List<String> =
        (0 downTo -4).map { dateProvider.shiftMonth(dateProvider.currentMonthId(), it) }

    /**
     * combine emits only after every source has emitted at least once, so HomeState(isLoading =
     * true) stays visible until then. WhileSubscribed(5_000) keeps the upstream collecting for
     * five seconds after the last collector leaves, so a brief gap, such as a screen rotation,
     * does not restart the queries.
     */
    val state: StateFlow<HomeState> = selectedMonth.flatMapLatest { month ->
        val range = dateProvider.monthRange(month)
        // The range is computed once per month and used only for the transaction query; the
        // summary and budget flows are keyed by the month id.
        val combinedData = combine(
            getMonthlySummary(month),
            getBudgetProgress(month),
            getTransactions(range),
            getCategories()
        ) { summary, budget, transactions, categories ->
            Quad(summary, budget, transactions, categories)
        }
        // Six sources are more than combine's typed overloads accept, so four are packed into a
        // Quad and then combined with the two preference flags.
        combine(
            combinedData,
            preferences.savingsEnabled,
            preferences.debtEnabled
        ) { data, savingsOn, debtOn ->
            buildState(month, data.a, data.b, data.c, data.d, savingsOn, debtOn)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeState(isLoading = true))

    /**
     * Nothing bounds stepping to availableMonths, so repeated calls can move past the five listed
     * months in either direction.
     */
    fun previousMonth() {
        selectedMonth.value = dateProvider.shiftMonth(selectedMonth.value, -1)
    }

    fun nextMonth() {
        selectedMonth.value = dateProvider.shiftMonth(selectedMonth.value, 1)
    }

    /**
     * The id is used as given, with no check against availableMonths.
     */
    fun selectMonth(monthId: String) {
        selectedMonth.value = monthId
    }

    /**
     * Runs without waiting for a result; the list updates only if the transaction source re-emits
     * after the delete.
     */
    fun deleteTransaction(transactionId: Long) {
        viewModelScope.launch { deleteTransactionUseCase(transactionId) }
    }

    /**
     * As with delete, the visible state changes only through the source flows.
     */
    fun updateTransaction(transaction: Transaction) {
        viewModelScope.launch { updateTransactionUseCase(transaction) }
    }

    fun monthLabel(monthId: String): String = dateProvider.monthLabel(monthId)

    private fun buildState(
        month: String,
        summary: MonthlySummary,
        budget: BudgetProgress,
        transactions: List<Transaction>,
        categories: List<Category>,
        savingsOn: Boolean,
        debtOn: Boolean
    ): HomeState {
        // If two categories share an id, associateBy keeps the last one.
        val categoryById = categories.associateBy { it.id }

        // Budget entries whose category is missing from the category list are dropped rather than
        // shown without a name.
        val chips = if (budget.perCategory.isNotEmpty()) {
            budget.perCategory.mapNotNull { cp ->
                val category = categoryById[cp.categoryId] ?: return@mapNotNull null
                CategoryChipUi(
                    categoryId = category.id,
                    icon = category.icon,
                    label = category.displayName(context),
                    fraction = cp.fraction
                )
            }
        } else {
            // No per-category budgets: show each category's share of spending instead.
            val totalExpense = summary.totalExpense.coerceAtLeast(1)
            // Coercing to at least 1 prevents division by zero when nothing was spent. For
            // example, 250 spent in one category out of 1000 in total gives a fraction of 0.25.
            summary.categorySpending.mapNotNull { cs ->
                val category = categoryById[cs.categoryId] ?: return@mapNotNull null
                CategoryChipUi(
                    categoryId = category.id,
                    icon = category.icon,
                    label = category.displayName(context),
                    fraction = cs.amount.toFloat() / totalExpense
                )
            }
        }

        // groupBy keeps the order in which labels first appear, so the group order and the order
        // within each group follow the order of transactions from the use case.
        val grouped = transactions.groupBy { dateProvider.dayLabel(it.date) }
            .map { (label, txs) ->
                TransactionGroup(
                    dateLabel = label,
                    items = txs.map { tx ->
                        val category = categoryById[tx.categoryId]
                        // Unlike chips, a transaction whose category is not found is kept and
                        // shown with a fallback icon and the default category name.
                        TransactionUi(
                            id = tx.id,
                            icon = category?.icon ?: "📦",
                            categoryName = category?.displayName(context)
                                ?: context.getString(R.string.category_default_other),
                            categoryId = tx.categoryId,
                            walletId = tx.walletId,
                            amount = tx.amount,
                            isExpense = tx.type == TransactionType.EXPENSE,
                            note = tx.note,
                            date = tx.date,
                            updatedAt = tx.updatedAt
                        )
                    }
                )
            }

        // Daily safe-spend is only meaningful for the current real month.
        val dailySafeToSpend = if (month == dateProvider.currentMonthId() && budget.totalBudget > 0) {
            // Only reached for the current month with a positive total budget, so the result is a
            // per-day amount for the days still left.
            val range = dateProvider.monthRange(month)
            // Adding 1 counts today as a spendable day. If daysRemaining returns 0 on the last
            // day, the divisor is still 1. For example, a remainingAmount of 500 with a
            // daysRemaining of 9 gives 500 / 10.
            val daysLeft = range.daysRemaining(dateProvider.now()) + 1
            budget.remainingAmount / daysLeft
        } else null

        // overallBudgetProgress holds the spent fraction, and it is null when no budget is set.
        return HomeState(
            isLoading = false,
            monthId = month,
            monthLabel = dateProvider.monthLabel(month),
            totalIncome = summary.totalIncome,
            totalExpense = summary.totalExpense,
            balance = summary.balance,
            overallBudgetProgress = if (budget.totalBudget > 0) budget.fraction else null,
            dailySafeSpend = dailySafeToSpend,
            categoryChips = chips,
            transactionGroups = grouped,
            savingsEnabled = savingsOn,
            debtEnabled = debtOn
        )
    }

    /**
     * Fields a to d hold the summary, budget, transactions and categories in that order, which is
     * the order buildState reads them.
     */
    private data class Quad<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)
}
