/*
 * Merges three flows into one BudgetState for the budget screen: budget progress and saved budgets
 * for the month fixed at construction, plus the expense categories. Whenever any source emits,
 * combine rebuilds the whole state through buildState. buildState joins progress rows to
 * categories and to reminder thresholds by category id. Until every source has emitted once,
 * collectors see the loading default. setCategoryBudget writes without touching state, so a saved
 * change appears only when a source flow emits again.
 */
package com.obvevio.bajeti.presentation.budget

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.model.BudgetProgress
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetProgressUseCase
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetsUseCase
import com.obvevio.bajeti.domain.usecase.budget.SetBudgetUseCase
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.presentation.common.util.displayName

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class BudgetViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    getBudgetProgress: GetBudgetProgressUseCase,
    getBudgets: GetBudgetsUseCase,
    getCategories: GetCategoriesUseCase,
    private val setBudget: SetBudgetUseCase,
    private val dateProvider: DateProvider,
) : ViewModel() {

    /**
     * Read once at construction, so a ViewModel kept alive past a month boundary keeps showing the
     * earlier month.
     */
    private val monthId = dateProvider.currentMonthId()

    /**
     * WhileSubscribed(5_000) keeps the upstream flows collected for five seconds after the last
     * collector leaves, so a brief resubscription such as a configuration change reuses them
     * instead of restarting.
     */
    val state: StateFlow<BudgetState> =
        combine(
            getBudgetProgress(monthId),
            getBudgets(monthId),
            getCategories.byType(TransactionType.EXPENSE),
        ) { progress, budgets, expenseCategories ->
            buildState(progress, budgets, expenseCategories)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = BudgetState(isLoading = true),
        )

    private fun buildState(
        progress: BudgetProgress,
        budgets: List<Budget>,
        expenseCategories: List<Category>,
    ): BudgetState {
        val categoryById = expenseCategories.associateBy { it.id }
        // If two budgets share a category id, associate keeps the threshold of the later one.
        val thresholdByCategory = budgets.associate { it.categoryId to it.reminderThreshold }

        // Progress rows whose category id is not among the expense categories are dropped. Sorting
        // puts 900 spent of 1000 (0.9) above 300 of 1000 (0.3), and a zero budget (fraction 0)
        // sinks to the bottom.
        val rows = progress.perCategory
            .mapNotNull { p ->
                val cat = categoryById[p.categoryId] ?: return@mapNotNull null
                // A category with no saved budget in the list gets the default threshold 80.
                CategoryBudgetUi(
                    categoryId = cat.id,
                    icon = cat.icon,
                    name = cat.displayName(context),
                    budget = p.budget,
                    spent = p.spent,
                    threshold = thresholdByCategory[cat.id] ?: 80,
                )
            }
            // Most-used first — over-budget and nearly-there categories surface to the top.
            .sortedByDescending { it.fraction }

        // overallFraction is null when the total budget is zero or negative, letting the screen
        // tell "no budget" apart from 0% spent.
        return BudgetState(
            isLoading = false,
            monthId = monthId,
            monthLabel = dateProvider.monthLabel(monthId),
            totalBudget = progress.totalBudget,
            totalSpent = progress.totalSpent,
            overallFraction = if (progress.totalBudget > 0L) progress.fraction else null,
            categories = rows,
            expenseCategories = expenseCategories,
        )
    }

    /** Saves the budget for [categoryId] in the current month; failures are reported through [onError]. */
    fun setCategoryBudget(
        categoryId: Long,
        amount: Long,
        threshold: Int,
        onError: (String) -> Unit,
    ) {
        // Launched in viewModelScope, so the save is cancelled if the ViewModel is cleared, and
        // success produces no callback.
        viewModelScope.launch {
            setBudget(categoryId, monthId, amount, threshold).onFailure {
                // Falls back to the generic error string when the failure carries no message.
                onError(it.message ?: context.getString(R.string.error_generic))
            }
        }
    }
}
