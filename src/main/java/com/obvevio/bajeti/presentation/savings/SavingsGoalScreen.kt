/*
 * Lists savings goals from SavingsViewModel and turns card actions into local state that decides
 * which overlay is drawn after the Scaffold: the goal sheet for adding or editing, the
 * contribution sheet, the delete dialog or the notification sheet. Adding and editing share one
 * sheet, told apart by editingGoal, which is null for a new goal. View-model calls get onError,
 * which puts failures in the snackbar, so the sheets close at once without waiting for a result.
 */
package com.obvevio.bajeti.presentation.savings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.DeleteConfirmDialog
import com.obvevio.bajeti.presentation.common.components.BudgetProgressBar
import com.obvevio.bajeti.presentation.common.components.EmptyState
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.util.formatDayMonthYear
import com.obvevio.bajeti.presentation.common.util.formatMoney
import kotlinx.coroutines.launch

/**
 * Savings goals as cards with their progress. Tapping a card edits the goal, its button adds
 * savings to it, and its bin asks before deleting.
 */
@Composable
fun SavingsGoalScreen(
    onBackClick: () -> Unit,
    unreadCount: Int,
    viewModel: SavingsViewModel = hiltViewModel()
) {
    // Collection pauses while the screen is below STARTED, and the list recomposes whenever the
    // emitted goals change.
    val goals by viewModel.goals.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // showSnackbar suspends, so it is launched in the composition's scope; this lets plain
    // callbacks report errors, and several messages queue one after another.
    val onError: (String) -> Unit = { scope.launch { snackbarHostState.showSnackbar(it) } }
    var showGoalSheet by remember { mutableStateOf(false) }
    // Read only when the sheet opens; the add button resets it to null so the sheet starts empty
    // rather than with the last edited goal.
    var editingGoal by remember { mutableStateOf<SavingsGoal?>(null) }
    // A non-null goal here, or in pendingDelete, is what shows its sheet or dialog; setting it
    // back to null hides them.
    var contributingGoal by remember { mutableStateOf<SavingsGoal?>(null) }
    var pendingDelete by remember { mutableStateOf<SavingsGoal?>(null) }
    var showNotificationCenter by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.savings_title),
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true,
                onBackClick = onBackClick
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(onClick = { editingGoal = null; showGoalSheet = true }) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.savings_add_goal))
            }
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            // The bottom room lets the last row scroll clear of the add button.
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 88.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // An empty list shows only the placeholder, since items adds nothing for it.
            if (goals.isEmpty()) {
                item {
                    EmptyState("🐖", stringResource(R.string.savings_empty_title), stringResource(R.string.savings_empty_subtitle))
                }
            }
            // Keys by id so each card keeps its place and state when goals are added, removed or
            // reordered; ids must be unique, as a repeated key makes the list throw.
            items(goals, key = { it.id }) { goal ->
                GoalCard(
                    goal,
                    onEdit = { editingGoal = goal; showGoalSheet = true },
                    onContribute = { contributingGoal = goal },
                    onDelete = { pendingDelete = goal }
                )
            }
        }
    }

    if (showGoalSheet) {
        // Both a new and an edited goal go to addGoal, with the id the sheet gives back; the sheet
        // is closed right after the call, before the save finishes.
        AddSavingsGoalSheet(
            onDismiss = { showGoalSheet = false },
            onSave = { name, icon, target, deadline, id ->
                viewModel.addGoal(name, icon, target, deadline, id, onError)
                showGoalSheet = false
            },
            initialGoal = editingGoal
        )
    }

    // The sheet does not close itself, so a contribution closes it here.
    contributingGoal?.let { goal ->
        ContributeSheet(
            goal = goal,
            onDismiss = { contributingGoal = null },
            onContribute = { amount ->
                viewModel.contribute(goal.id, amount, onError)
                contributingGoal = null
            }
        )
    }

    // The dialog names the goal by icon and name; dismissing it clears pendingDelete.
    pendingDelete?.let { goal ->
        DeleteConfirmDialog(
            title = stringResource(R.string.delete_savings_title),
            text = "${goal.icon} ${goal.name}",
            onConfirm = { viewModel.delete(goal) },
            onDismiss = { pendingDelete = null }
        )
    }

    if (showNotificationCenter) {
        // Notification taps do nothing here, as onNavigate is empty.
        NotificationSheet(onDismiss = { showNotificationCenter = false }, onNavigate = {})
    }
}

@Composable
private fun GoalCard(goal: SavingsGoal, onEdit: () -> Unit, onContribute: () -> Unit, onDelete: () -> Unit) {
    // The whole card opens the editor; the delete and contribute buttons inside take their own
    // taps, so they do not also trigger the edit.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onEdit)) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title all the width left over, keeping the bin at the end
                // however long the name is.
                Text("${goal.icon} ${goal.name}", Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
                }
            }
            Text(goal.currentAmount.formatMoney(), style = MaterialTheme.typography.bodyLarge)
            Text(
                "${stringResource(R.string.savings_goal_label)}: ${goal.targetAmount.formatMoney()}",
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(8.dp))
            // Progress comes from goal.fraction, and the completion label below from isComplete;
            // neither is computed here.
            BudgetProgressBar(goal.fraction)
            Spacer(Modifier.height(8.dp))
            // A goal without a deadline shows the no-deadline text instead of a date.
            Text(
                goal.deadline?.formatDayMonthYear() ?: stringResource(R.string.savings_deadline_none),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            if (goal.isComplete) {
                Text(
                    stringResource(R.string.savings_complete),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // Align End puts the contribute button at the right edge of the card's column.
            FilledTonalButton(onClick = onContribute, modifier = Modifier.align(Alignment.End)) {
                Text(stringResource(R.string.savings_contribute))
            }
        }
    }
}
