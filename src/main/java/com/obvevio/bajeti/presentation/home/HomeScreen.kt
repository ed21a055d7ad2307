package com.obvevio.bajeti.presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.addtransaction.AddTransactionSheet
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.theme.bajetiGreen
import com.obvevio.bajeti.presentation.home.components.MonthPickerSheet
import com.obvevio.bajeti.presentation.home.components.TransactionDetailSheet
import com.obvevio.bajeti.presentation.permissions.NotificationPermissionHandler
import kotlinx.coroutines.launch

/**
 * Home screen showing the month summary, category chips and transactions grouped by date. It owns
 * the sheets and dialogs opened from it.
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
    // Collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val notificationPromptShown by viewModel.notificationPromptShown.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    var showAddTransactionSheet by rememberSaveable { mutableStateOf(false) }
    var showMonthPicker by rememberSaveable { mutableStateOf(false) }
    // Plain remember, unlike the saveable flags, so an open detail sheet or pending delete is
    // dropped when the activity is recreated.
    var selectedTransaction by remember { mutableStateOf<TransactionUi?>(null) }
    var pendingDeleteTransactionId by remember { mutableStateOf<Long?>(null) }
    var askNotificationPermission by rememberSaveable { mutableStateOf(false) }
    var showNotificationCenter by rememberSaveable { mutableStateOf(false) }
    // Resolved during composition because stringResource cannot be called inside the coroutine
    // that shows the snackbar.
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
                containerColor = bajetiGreen,
                contentColor = Color.White
            ) { AddIcon() }
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        if (state.isLoading) {
            // While loading, the spinner replaces the whole list, including the summary.
            Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                item { HomeSummary(state) }
                // Chips and the list header appear only when at least one category exists. The
                // empty state or groups still follow either way.
                if (state.categoryChips.isNotEmpty()) {
                    item { CategoryChips(onAddCategory) }
                    item { TransactionsHeader(state) }
                }
                if (state.isEmpty) {
                    item { EmptyTransactions() }
                } else {
                    state.transactionGroups.forEach { group ->
                        item(key = "header_${group.dateLabel}") { TransactionGroupHeader(group) }
                        // Header keys come from dateLabel, so each group needs a distinct label,
                        // because LazyColumn throws on duplicate keys. The rows item has no key
                        // and is tracked by position.
                        item { TransactionGroupRows(group, { selectedTransaction = it }, { pendingDeleteTransactionId = it }) }
                    }
                }
            }
        }
    }

    if (showAddTransactionSheet) {
        AddTransactionSheet(
            { showAddTransactionSheet = false },
            {
                showAddTransactionSheet = false
                // The sheet is hidden first, and the snackbar runs in the screen's scope so it
                // outlives the sheet.
                coroutineScope.launch { snackbarHostState.showSnackbar(savedMessage) }
                // Ask for the notification permission after a save, unless the prompt was already shown
                if (!notificationPromptShown) askNotificationPermission = true
            },
            { coroutineScope.launch { snackbarHostState.showSnackbar(it) } },
            onAddCategory
        )
    }

    // Always composed and driven by the flag. The result callback clears the flag and records the
    // prompt so it is not raised again.
    NotificationPermissionHandler(
        askNotificationPermission,
        { askNotificationPermission = false; viewModel.markNotificationPromptShown() }
    )

    if (showMonthPicker) {
        // Each available month is paired with its display label. Picking one selects it and closes
        // the sheet.
        MonthPickerSheet(
            viewModel.availableMonths.map { it to viewModel.monthLabel(it) },
            state.monthId,
            { viewModel.selectMonth(it); showMonthPicker = false },
            { showMonthPicker = false }
        )
    }

    selectedTransaction?.let { txn ->
        TransactionDetailSheet(txn, viewModel::deleteTransaction, { viewModel.updateTransaction(it); selectedTransaction = null }, { selectedTransaction = null })
    }

    // Non-null id doubles as the dialog's visibility flag. Dismiss, cancel and confirm all reset
    // it to null.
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

    if (showNotificationCenter) {
        NotificationSheet(
            { showNotificationCenter = false },
            onNavigate
        )
    }
}
