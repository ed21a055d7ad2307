/*
 * Turns BudgetViewModel's state flow into a list of cards and a set-budget sheet that is driven by
 * two local values, showSetBudget and editing. A tap on a row or on the add button writes editing
 * first and then raises showSetBudget, so the sheet always opens on the right row or on none. The
 * sheet hands back a category, an amount and a threshold. The screen closes the sheet before
 * passing these to setCategoryBudget, whose error callback posts to the snackbar through the
 * remembered coroutine scope. OverallCard and CategoryBudgetRow share BudgetCard, so both kinds of
 * card have the same shape and padding.
 */
package com.obvevio.bajeti.presentation.budget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.presentation.common.components.AmountInput
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.BudgetProgressBar
import com.obvevio.bajeti.presentation.common.components.CategoryChip
import com.obvevio.bajeti.presentation.common.components.EmptyState
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.util.displayName
import com.obvevio.bajeti.presentation.common.util.formatMoney
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * This month's budgets: the overall bar, then one bar per budgeted category, fullest first.
 * Tapping a row or the add button opens the set-budget sheet; a failed save shows in the snackbar.
 */
@Composable
fun BudgetScreen(
    onOpenDrawer: () -> Unit,
    unreadCount: Int,
    viewModel: BudgetViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen only receives budget
    // updates while it is visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Kept across recompositions so that a snackbar already queued is not lost when the screen
    // redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends, and the error callback runs outside composition, so a scope tied to
    // this composable is needed to launch it.
    val scope = rememberCoroutineScope()
    var showSetBudget by remember { mutableStateOf(false) }
    // The row tapped to open the sheet, so the sheet starts on its category and amount.
    var editing by remember { mutableStateOf<CategoryBudgetUi?>(null) }
    var showNotificationCenter by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = "${stringResource(R.string.budget_title_prefix)} ${state.monthLabel}",
                onMenuClick = onOpenDrawer,
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { editing = null; showSetBudget = true },
                icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                text = { Text(stringResource(R.string.set_budget_title)) }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 88.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The empty check comes before the loading check. A state that is empty shows the
            // empty card even while it loads, and a state that is loading but not empty shows
            // nothing at all.
            if (state.isEmpty) {
                item {
                    EmptyState(
                        icon = "🎯",
                        title = stringResource(R.string.budget_empty_title),
                        subtitle = stringResource(R.string.budget_empty_subtitle)
                    )
                }
            } else if (!state.isLoading) {
                item { OverallCard(state) }
                item {
                    Text(stringResource(R.string.budget_by_category), style = MaterialTheme.typography.titleMedium)
                }
                // The key must be unique within the list, because LazyColumn rejects duplicate
                // keys; a stable key also keeps each row's identity when the order of the list
                // changes.
                items(state.categories, key = { it.categoryId }) { row ->
                    CategoryBudgetRow(row) { editing = row; showSetBudget = true }
                }
            }
        }
    }

    // The sheet is drawn outside the Scaffold, so it sits above the list, the FAB and the
    // snackbar.
    if (showSetBudget) {
        // SetBudgetSheet reads initial only when it enters composition. Because it leaves
        // composition every time showSetBudget goes false, each opening picks up the current value
        // of editing.
        SetBudgetSheet(
            categories = state.expenseCategories,
            budgets = state.categories,
            initial = editing,
            onDismiss = { showSetBudget = false },
            onSave = { categoryId, amount, threshold ->
                showSetBudget = false
                viewModel.setCategoryBudget(categoryId, amount, threshold) {
                    // The callback receives the message to show, and launches it because
                    // showSnackbar waits until the snackbar is dismissed.
                    scope.launch { snackbarHostState.showSnackbar(it) }
                }
            }
        )
    }

    if (showNotificationCenter) {
        NotificationSheet({ showNotificationCenter = false }, onNavigate = {})
    }
}

@Composable
private fun OverallCard(state: BudgetState) {
    // A null overall fraction is treated as zero, so the bar draws empty and the label reads 0%.
    val fraction = state.overallFraction ?: 0f
    BudgetCard {
        Text(stringResource(R.string.budget_total_label), style = MaterialTheme.typography.labelLarge)
        Text(state.totalBudget.formatMoney(), style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(8.dp))
        BudgetProgressBar(fraction)
        Spacer(Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${stringResource(R.string.budget_amount_spent)}: ${state.totalSpent.formatMoney()}")
            // The percentage is the fraction times 100, rounded. For example, 0.736 gives 74%, and
            // 1.25 gives 125%, because nothing here caps the fraction at 1.
            Text("${stringResource(R.string.budget_used_percent)} ${(fraction * 100).roundToInt()}%")
        }
    }
}

@Composable
private fun CategoryBudgetRow(row: CategoryBudgetUi, onClick: () -> Unit) {
    BudgetCard(Modifier.clickable(onClick = onClick)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("${row.icon} ${row.name}", style = MaterialTheme.typography.titleSmall)
            // The same rounding as the overall card; a category that is 0.5 spent shows 50%.
            Text("${(row.fraction * 100).roundToInt()}%")
        }
        Spacer(Modifier.height(8.dp))
        BudgetProgressBar(row.fraction)
        Spacer(Modifier.height(4.dp))
        Text(
            "${row.spent.formatMoney()} / ${row.budget.formatMoney()}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * The caller's modifier goes on the inner Column, ahead of fillMaxWidth and padding. A clickable
 * passed in therefore covers the whole card, including the 16dp inset.
 */
@Composable
private fun BudgetCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(modifier = modifier.fillMaxWidth().padding(16.dp)) { content() }
    }
}

/**
 * Picks an expense category and an amount. A category that has a budget keeps its reminder
 * threshold; a new one gets 80%, the threshold BudgetViewModel gives a row without one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SetBudgetSheet(
    categories: List<Category>,
    budgets: List<CategoryBudgetUi>,
    initial: CategoryBudgetUi?,
    onDismiss: () -> Unit,
    onSave: (categoryId: Long, amount: Long, threshold: Int) -> Unit
) {
    // Neither value is keyed on initial, so if initial changes while the sheet is open, the chosen
    // category and amount stay as the user left them.
    var categoryId by remember { mutableStateOf(initial?.categoryId) }
    // A new budget starts at zero; when a row is opened for editing, its current budget fills the
    // field.
    var amount by remember { mutableLongStateOf(initial?.budget ?: 0L) }
    HalfScreenSheet(onDismiss = onDismiss, title = stringResource(R.string.set_budget_for_category)) {
        Text(stringResource(R.string.choose_category), style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(8.dp))
        // Only one category can be selected, because a single categoryId drives every chip's
        // selected flag.
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            categories.forEach { category ->
                CategoryChip(
                    icon = category.icon,
                    label = category.displayName(),
                    selected = category.id == categoryId,
                    onClick = { categoryId = category.id }
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        AmountInput(amount = amount, onAmountChange = { amount = it })
        Spacer(Modifier.height(20.dp))
        // The button is enabled only once a category is picked. Amount is not checked, so a zero
        // amount can be saved. The threshold comes from the matching budget row: if category 5 has
        // a threshold of 90, then 90 is sent; if category 7 has no row, 80 is sent.
        Button(
            onClick = {
                val id = categoryId ?: return@Button
                onSave(id, amount, budgets.firstOrNull { it.categoryId == id }?.threshold ?: 80)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = categoryId != null
        ) { Text(stringResource(R.string.save)) }
    }
}
