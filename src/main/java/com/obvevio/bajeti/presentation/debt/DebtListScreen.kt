/*
 * Shows the debt list from DebtViewModel's state and keeps every piece of screen-local UI state
 * here: whether the add or edit sheet is open and which debt it edits, which debt is waiting for
 * delete confirmation, and whether the notification sheet is open. Edits and deletes reach the
 * view model only after the sheet or dialog confirms them. Settling is sent straight from the
 * checkbox. Save errors come back through a callback and appear in the snackbar.
 */
package com.obvevio.bajeti.presentation.debt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.DeleteConfirmDialog
import com.obvevio.bajeti.presentation.common.components.EmptyState
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.util.formatDayMonthYear
import com.obvevio.bajeti.presentation.common.util.formatMoney
import com.obvevio.bajeti.presentation.common.util.formatSignedMoney
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch

/**
 * The net balance, then what I owe and what is owed to me, each with its unsettled total. Tapping
 * a debt edits it, its check settles or unsettles it, and its bin asks before deleting.
 */
@Composable
fun DebtListScreen(
    onBackClick: () -> Unit,
    unreadCount: Int,
    viewModel: DebtViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so the state stops updating while the screen is below the
    // started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    var showSheet by remember { mutableStateOf(false) }
    // null makes the sheet add a new debt; a debt makes it edit that one. The add button clears
    // it, so the sheet does not reopen filled in from an earlier edit.
    var editingDebt by remember { mutableStateOf<Debt?>(null) }
    // Non-null while the delete dialog is showing; it keeps the debt so the dialog can name it.
    var pendingDelete by remember { mutableStateOf<Debt?>(null) }
    var showNotificationCenter by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.debt_title),
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true,
                onBackClick = onBackClick
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(onClick = { editingDebt = null; showSheet = true }) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.debt_add))
            }
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            // The bottom room lets the last row scroll clear of the add button.
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 88.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { BalanceCard(state.netBalance) }
            // When isEmpty holds, one empty state replaces both sections. When only one direction
            // is empty, that section shows its own empty line instead.
            if (state.isEmpty) {
                item {
                    EmptyState("🤝", stringResource(R.string.debt_empty_title), stringResource(R.string.debt_empty_add_hint))
                }
            } else {
                val onEdit: (Debt) -> Unit = { editingDebt = it; showSheet = true }
                // Settling goes straight to the view model with the new checked value, with no
                // confirmation step.
                val onSettledChange: (Debt, Boolean) -> Unit = viewModel::setSettled
                // A delete only marks the debt as pending; the dialog further down performs it
                // after confirmation.
                val onDelete: (Debt) -> Unit = { pendingDelete = it }
                debtSection(R.string.debt_owed_by_me, state.totalOwedByMe, state.owedByMe, R.string.debt_empty_owed_by_me, onEdit, onSettledChange, onDelete)
                debtSection(R.string.debt_owed_to_me, state.totalOwedToMe, state.owedToMe, R.string.debt_empty_owed_to_me, onEdit, onSettledChange, onDelete)
            }
        }
    }

    // One sheet both adds and edits, chosen by initialDebt. The id it hands back is passed to add
    // along with the other fields.
    if (showSheet) {
        AddDebtSheet(
            onDismiss = { showSheet = false },
            onSave = { person, amount, direction, dueDate, note, id ->
                viewModel.add(person, amount, direction, dueDate, note, id) {
                    // showSheet is cleared right after add is called rather than inside this
                    // callback, so the sheet closes whether or not an error comes back. Any error
                    // that does come back shows in the snackbar.
                    scope.launch { snackbarHostState.showSnackbar(it) }
                }
                showSheet = false
            },
            initialDebt = editingDebt
        )
    }

    // The dialog text is the person's name, a middle dot, then the formatted amount. onConfirm
    // deletes, and the dialog's own onDismiss then clears pendingDelete, which removes the dialog.
    pendingDelete?.let { debt ->
        DeleteConfirmDialog(
            title = stringResource(R.string.delete_debt_title),
            text = "${debt.personName} · ${debt.amount.formatMoney()}",
            onConfirm = { viewModel.delete(debt) },
            onDismiss = { pendingDelete = null }
        )
    }

    if (showNotificationCenter) {
        NotificationSheet(onDismiss = { showNotificationCenter = false }, onNavigate = {})
    }
}

/** Others owe me more when the balance is positive, so it shows with "+"; a negative one with "-". */
@Composable
private fun BalanceCard(netBalance: Long) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.debt_balance_title), style = MaterialTheme.typography.labelLarge)
            // The digits come from the absolute value and the sign from isExpense. A balance of
            // -12000 passes 12000 with isExpense true and shows in the error colour. A balance of
            // 0 is not negative, so it shows in primary.
            Text(
                netBalance.absoluteValue.formatSignedMoney(isExpense = netBalance < 0),
                style = MaterialTheme.typography.headlineSmall,
                color = if (netBalance < 0) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary
            )
        }
    }
}

/** One direction: its header with the unsettled total, then its debts or the empty line. */
private fun LazyListScope.debtSection(
    titleRes: Int,
    total: Long,
    debts: List<Debt>,
    emptyRes: Int,
    onEdit: (Debt) -> Unit,
    onSettledChange: (Debt, Boolean) -> Unit,
    onDelete: (Debt) -> Unit
) {
    // The header is always added, so a direction with no debts still shows its title and total.
    item {
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(titleRes), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            Text(total.formatMoney(), style = MaterialTheme.typography.titleMedium)
        }
    }
    if (debts.isEmpty()) {
        item {
            Text(
                stringResource(emptyRes),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
    // Rows are keyed by debt id so they keep their state when a debt is settled, edited or
    // removed. Both sections share one LazyColumn, so an id may appear only once across the whole
    // list.
    items(debts, key = { it.id }) { debt ->
        DebtRow(debt, { onEdit(debt) }, { onSettledChange(debt, it) }, { onDelete(debt) })
    }
}

/**
 * Tapping the card edits the debt, while the delete icon and the settled row handle their own
 * taps. The due-date and note lines appear only when those values are set.
 */
@Composable
private fun DebtRow(debt: Debt, onEdit: () -> Unit, onSettledChange: (Boolean) -> Unit, onDelete: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onEdit)) {
        Column(Modifier.padding(start = 16.dp, top = 8.dp, end = 4.dp, bottom = 4.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(debt.personName, style = MaterialTheme.typography.titleMedium)
                    Text(debt.amount.formatMoney(), style = MaterialTheme.typography.bodyLarge)
                    debt.dueDate?.let {
                        Text(
                            "${stringResource(R.string.debt_due_prefix)} ${it.formatDayMonthYear()}",
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    debt.note?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
                IconButton(onClick = onDelete) {
                    Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
                }
            }
            // The checkbox and its label form one toggleable with the checkbox role, so tapping
            // the text also toggles and screen readers announce a single checkbox.
            Row(
                modifier = Modifier.toggleable(value = debt.isSettled, role = Role.Checkbox, onValueChange = onSettledChange),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onCheckedChange is null so the checkbox takes no clicks of its own, leaving the
                // toggleable row as the only handler.
                Checkbox(checked = debt.isSettled, onCheckedChange = null)
                // The label reads as a state once the debt is settled, and as an action before
                // that.
                Text(stringResource(if (debt.isSettled) R.string.debt_settled else R.string.debt_mark_settled))
            }
        }
    }
}
