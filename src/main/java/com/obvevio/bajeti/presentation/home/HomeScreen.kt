/*
 * Shows the home screen for one month: the view model's state is collected and drawn as either a
 * spinner or a lazy list with a summary card, category chips and dated groups of transactions.
 * Screen-local flags decide which overlay is composed after the Scaffold: the add-transaction
 * sheet, month picker, transaction detail sheet, delete dialog, notification center or permission
 * prompt. Data flows down from viewModel.state into the private composables. User actions flow
 * back up as lambdas that either flip those flags or call the view model's select, update, delete
 * and mark methods.
 */
package com.obvevio.bajeti.presentation.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.addtransaction.AddTransactionSheet
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.BudgetProgressBar
import com.obvevio.bajeti.presentation.common.components.EmptyState
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.theme.BajetiGreen
import com.obvevio.bajeti.presentation.common.theme.BajetiRed
import com.obvevio.bajeti.presentation.common.util.formatMoney
import com.obvevio.bajeti.presentation.common.util.formatSignedMoney
import com.obvevio.bajeti.presentation.home.components.MonthPickerSheet
import com.obvevio.bajeti.presentation.home.components.TransactionDetailSheet
import com.obvevio.bajeti.presentation.permissions.NotificationPermissionHandler
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Entry composable for the home route. Callers supply navigation callbacks and the unread badge
 * count. The view model defaults to the Hilt-provided instance, so a test can pass its own.
 */
@Composable
fun HomeScreen(
    onMenuClick: () -> Unit,
    unreadCount: Int = 0,
    onAddCategory: () -> Unit = {},
    onAssistantClick: () -> Unit = {},
    onNavigate: (String) -> Unit = {},
    viewModel: HomeViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state updates stop while the screen is not at least
    // started and resume with the latest value.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val notificationPromptShown by viewModel.notificationPromptShown.collectAsStateWithLifecycle()
    // Remembered so queued snackbars survive recomposition. showSnackbar suspends, so every call
    // below is launched on coroutineScope.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // The flags made with rememberSaveable survive activity recreation, so their sheets reopen
    // after rotation.
    var showAddTransactionSheet by rememberSaveable { mutableStateOf(false) }
    var showMonthPicker by rememberSaveable { mutableStateOf(false) }
    // Plain remember means an open detail sheet or delete dialog is dropped when the activity is
    // recreated, unlike the saveable flags.
    var selectedTransaction by remember { mutableStateOf<TransactionUi?>(null) }
    var pendingDeleteTransactionId by remember { mutableStateOf<Long?>(null) }
    var askNotificationPermission by rememberSaveable { mutableStateOf(false) }
    var showNotificationCenter by rememberSaveable { mutableStateOf(false) }
    // Resolved here during composition because stringResource is composable and cannot be called
    // inside the onSave lambda below.
    val savedMessage = stringResource(R.string.transaction_saved)

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = "",
                onMenuClick = onMenuClick,
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true,
                actions = { TopBarActions(state, onMonthClick = { showMonthPicker = true }) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            FloatingActionButton(
                onClick = { showAddTransactionSheet = true },
                shape = CircleShape,
                containerColor = BajetiGreen,
                contentColor = Color.White
            ) { AddIcon() }
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        if (state.isLoading) {
            // While loading, the spinner replaces the whole list, including the summary card.
            Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The summary is always the first item, even when there are no transactions.
                item { HomeSummary(state) }
                // The chips and the transactions header share this check, so with no chips the
                // header is also hidden.
                if (state.categoryChips.isNotEmpty()) {
                    item { CategoryChips(state.categoryChips, onAddCategory) }
                    item { TransactionsHeader(state) }
                }
                // isEmpty picks the empty-state item instead of the groups. The groups are not
                // checked separately.
                if (state.isEmpty) {
                    item { EmptyTransactions() }
                } else {
                    // Each group adds two items: a keyed header and an unkeyed card of rows. Keys
                    // must be unique within a LazyColumn, so dateLabel has to differ between
                    // groups.
                    state.transactionGroups.forEach { group ->
                        item(key = "header_${group.dateLabel}") { TransactionGroupHeader(group) }
                        // A row tap stores the transaction, which opens the detail sheet. The bin
                        // stores only the id, which opens the confirmation dialog instead of
                        // deleting at once.
                        item { TransactionGroupRows(group, { selectedTransaction = it }, { pendingDeleteTransactionId = it }) }
                    }
                }
            }
        }
    }

    // Positional arguments are: dismiss, saved, error message and add-category.
    if (showAddTransactionSheet) {
        AddTransactionSheet(
            { showAddTransactionSheet = false },
            {
                // The sheet is closed before the snackbar is launched. The snackbar then runs in
                // the screen's scope, independent of the sheet.
                showAddTransactionSheet = false
                coroutineScope.launch { snackbarHostState.showSnackbar(savedMessage) }
                // Ask for the notification permission after a save, unless the prompt was already shown
                if (!notificationPromptShown) askNotificationPermission = true
            },
            { coroutineScope.launch { snackbarHostState.showSnackbar(it) } },
            onAddCategory
        )
    }

    // Always composed, and driven by the flag. Once the prompt is handled, the flag is reset and
    // the view model records the prompt as shown, so notificationPromptShown stays true and later
    // saves skip the request.
    NotificationPermissionHandler(
        askNotificationPermission,
        { askNotificationPermission = false; viewModel.markNotificationPromptShown() }
    )

    // The picker receives pairs of month id and display label plus the current monthId. Choosing a
    // month calls selectMonth and then closes the sheet.
    if (showMonthPicker) {
        MonthPickerSheet(
            viewModel.availableMonths.map { it to viewModel.monthLabel(it) },
            state.monthId,
            { viewModel.selectMonth(it); showMonthPicker = false },
            { showMonthPicker = false }
        )
    }

    // An update clears the selection and closes the sheet, as dismissal does. Delete goes straight
    // to the view model.
    selectedTransaction?.let { txn ->
        TransactionDetailSheet(txn, viewModel::deleteTransaction, { viewModel.updateTransaction(it); selectedTransaction = null }, { selectedTransaction = null })
    }

    // The dialog lives as long as an id is pending. Confirm deletes and then clears the id.
    // Outside taps and Cancel only clear it, so nothing is deleted.
    if (pendingDeleteTransactionId != null) {
        AlertDialog(
            onDismissRequest = { pendingDeleteTransactionId = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingDeleteTransactionId?.let(viewModel::deleteTransaction)
                    pendingDeleteTransactionId = null
                }) { DeleteConfirmText() }
            },
            dismissButton = {
                TextButton(onClick = { pendingDeleteTransactionId = null }) { CancelText() }
            },
            title = { DeleteConfirmTitle() },
            text = { DeleteConfirmMessage() }
        )
    }

    // Opened by the top bar's notification icon. Navigation requests from the sheet go to the
    // caller through onNavigate.
    if (showNotificationCenter) {
        NotificationSheet(
            { showNotificationCenter = false },
            onNavigate
        )
    }
}

/** The selected month's label in the top bar; a tap opens the month picker. */
@Composable
private fun TopBarActions(state: HomeState, onMonthClick: () -> Unit) {
    TextButton(onClick = onMonthClick) {
        Text(state.monthLabel, style = MaterialTheme.typography.titleMedium)
        // The arrow signals the dropdown. Its description makes the button readable to
        // accessibility services.
        Icon(Icons.Default.ArrowDropDown, contentDescription = stringResource(R.string.choose_month))
    }
}

/**
 * The FAB icon reuses the add-transaction title as its accessibility description.
 */
@Composable
private fun AddIcon() {
    Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add_transaction_title))
}

/** The month's balance, its income and expense, and the budget bar when a budget is set. */
@Composable
private fun HomeSummary(state: HomeState) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(R.string.month_balance_title), style = MaterialTheme.typography.labelLarge)
            Text(state.balance.formatMoney(), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            Row(Modifier.fillMaxWidth()) {
                // The Boolean passed to formatSignedMoney is false for income and true for
                // expense, the same way rows pass isExpense. Equal weights split the row in half.
                SummaryAmount(stringResource(R.string.section_income), state.totalIncome.formatSignedMoney(false), BajetiGreen, Modifier.weight(1f))
                SummaryAmount(stringResource(R.string.section_expense), state.totalExpense.formatSignedMoney(true), BajetiRed, Modifier.weight(1f))
            }
            // The budget bar is drawn only when overallBudgetProgress is non-null.
            state.overallBudgetProgress?.let { BudgetProgressBar(it) }
        }
    }
}

/**
 * The caller supplies the modifier so each amount can take its weighted share of the Row.
 */
@Composable
private fun SummaryAmount(label: String, amount: String, color: Color, modifier: Modifier) {
    Column(modifier) {
        Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(amount, style = MaterialTheme.typography.titleMedium, color = color)
    }
}

/** One chip per category with its budget fraction or share of spend, then the add-category chip. */
@Composable
private fun CategoryChips(chips: List<CategoryChipUi>, onAddCategory: () -> Unit) {
    // Keyed by categoryId, so ids must be unique. Category chips have an empty onClick. A fraction
    // becomes a rounded percentage, e.g. 0.456 → 45.6 → 46, shown as "46%".
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(chips, key = { it.categoryId }) { chip ->
            AssistChip(onClick = {}, label = { Text("${chip.icon} ${chip.label} ${(chip.fraction * 100).roundToInt()}%") })
        }
        // The add-category chip is always last, after every category chip.
        item {
            AssistChip(
                onClick = onAddCategory,
                label = { Text(stringResource(R.string.add_new_category)) },
                leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) }
            )
        }
    }
}

@Composable
private fun TransactionsHeader(state: HomeState) {
    // weight(1f) on the title pushes the month label to the right edge.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.category_analytics_recent), style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
        Text(state.monthLabel, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
private fun EmptyTransactions() {
    // Arguments are the emoji, the title and the subtitle.
    EmptyState("🧾", stringResource(R.string.empty_transactions_title), stringResource(R.string.empty_transactions_subtitle))
}

@Composable
private fun TransactionGroupHeader(group: TransactionGroup) {
    Text(group.dateLabel, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** The group's transactions in one card; a tap opens the detail sheet, the bin asks to delete. */
@Composable
private fun TransactionGroupRows(group: TransactionGroup, onClick: (TransactionUi) -> Unit, onDelete: (Long) -> Unit) {
    // Rows are built with forEach inside one card, not as separate lazy items, so a whole group
    // composes at once.
    Card(modifier = Modifier.fillMaxWidth()) {
        group.items.forEach { tx ->
            Row(
                Modifier.fillMaxWidth().clickable { onClick(tx) }.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(tx.icon, style = MaterialTheme.typography.titleLarge)
                Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    Text(tx.categoryName, style = MaterialTheme.typography.bodyLarge)
                    // The note line appears only when a note exists.
                    tx.note?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                }
                // Sign and colour both come from isExpense: red for expenses, green for income.
                Text(tx.amount.formatSignedMoney(tx.isExpense), color = if (tx.isExpense) BajetiRed else BajetiGreen, fontWeight = FontWeight.SemiBold)
                // Only the id is reported. The actual deletion waits for the confirmation dialog
                // in HomeScreen.
                IconButton(onClick = { onDelete(tx.id) }) {
                    Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
                }
            }
        }
    }
}

/**
 * These four wrappers supply the text slots of the delete confirmation dialog.
 */
@Composable
private fun DeleteConfirmText() = Text(stringResource(R.string.delete))

@Composable
private fun CancelText() = Text(stringResource(R.string.cancel))

@Composable
private fun DeleteConfirmTitle() = Text(stringResource(R.string.delete_transaction_title))

@Composable
private fun DeleteConfirmMessage() = Text(stringResource(R.string.delete_transaction_body))
