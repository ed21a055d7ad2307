/*
 * Lists categories of either the expense type or the income type, switched by a local toggle, and
 * drives three overlays from state holders. Screen state is kept as State objects rather than
 * delegated properties. This lets CategoryCardItem receive the ui state together with the
 * showAddSheet, editingCategory and pendingDelete holders, and open the add sheet or the delete
 * dialog by writing to them. The analytics overlay has no local flag of its own: it appears while
 * the view model's analytics value is non-null, and dismissing it sends null back through
 * selectCategoryForAnalytics.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.DeleteConfirmDialog
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.components.ToggleOption
import com.obvevio.bajeti.presentation.common.components.TypeToggleRow
import com.obvevio.bajeti.presentation.common.theme.BajetiGreen
import com.obvevio.bajeti.presentation.common.theme.BajetiRed
import com.obvevio.bajeti.presentation.common.util.displayName
import com.obvevio.bajeti.presentation.common.util.formatDayMonthYear
import com.obvevio.bajeti.presentation.common.util.formatMoney

/**
 * The categories of one type at a time, each with this month's activity. It owns the add/edit
 * sheet, the delete confirm and the analytics sheet; save and delete failures go to the snackbar.
 */
@Composable
fun CategoryListScreen(
    onBackClick: () -> Unit,
    unreadCount: Int,
    viewModel: CategoryViewModel = hiltViewModel()
) {
    // This is not delegated, so the whole State can be passed to CategoryCardItem, which reads it
    // there.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val analytics by viewModel.analytics.collectAsStateWithLifecycle()
    // EXPENSE is the type shown first, and it is also the type a new category starts with in the
    // add sheet.
    val selectedType = remember { mutableStateOf(TransactionType.EXPENSE) }
    // These holders are passed whole to CategoryCardItem, which sets them to open the sheet in
    // edit mode or to ask for a delete.
    val showAddSheet = remember { mutableStateOf(false) }
    val editingCategory = remember { mutableStateOf<Category?>(null) }
    val pendingDelete = remember { mutableStateOf<Category?>(null) }
    var showNotificationCenter by remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Keyed on scope, so the same callback instance reaches save across recompositions and is
    // rebuilt only if the scope changes.
    val onSaveError = remember(scope) { ShowErrorCallback(scope, snackbarHostState) }
    // Deletes get their own instance, built from the same scope and snackbar host.
    val onDeleteError = remember(scope) { ShowErrorCallback(scope, snackbarHostState) }

    // Recomputed on every recomposition, so flipping the toggle swaps the list with no extra
    // state.
    val filtered = if (selectedType.value == TransactionType.EXPENSE) state.value.expense else state.value.income

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.categories_title),
                onBackClick = onBackClick,
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { editingCategory.value = null; showAddSheet.value = true },
                icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                text = { Text(stringResource(R.string.add_new_category)) }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 88.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item {
                TypeToggleRow(
                    ToggleOption(
                        stringResource(R.string.type_expense), Icons.Filled.ArrowUpward,
                        selectedType.value == TransactionType.EXPENSE, BajetiRed
                    ) { selectedType.value = TransactionType.EXPENSE },
                    ToggleOption(
                        stringResource(R.string.type_income), Icons.Filled.ArrowDownward,
                        selectedType.value == TransactionType.INCOME, BajetiGreen
                    ) { selectedType.value = TransactionType.INCOME }
                )
            }
            // The header is built from the selected-type holder, and the result is called with the
            // item scope.
            item { CategoryTypeHeader(selectedType)(this) }
            // The list is passed as a single item rather than as one item per category, so the
            // rows are not keyed individually by LazyColumn.
            item { CategoryCardItem(filtered, state, viewModel, showAddSheet, editingCategory, pendingDelete)(this) }
        }
    }

    // close also clears editingCategory, so the sheet never keeps a stale category for the next
    // time it opens.
    if (showAddSheet.value) {
        // The sheet closes as soon as save is called; the result is not awaited, and any failure
        // is reported later through onSaveError.
        val close = { showAddSheet.value = false; editingCategory.value = null }
        AddCategorySheet(
            onDismiss = close,
            onSave = { name, icon, colorHex, type, id ->
                viewModel.save(name, icon, colorHex, type, id, onSaveError)
                close()
            },
            initialType = selectedType.value,
            initialCategory = editingCategory.value
        )
    }

    // The dialog stays up for as long as pendingDelete holds a category; dismissing it clears the
    // holder.
    pendingDelete.value?.let { category ->
        DeleteConfirmDialog(
            title = stringResource(R.string.delete_category_title),
            text = stringResource(R.string.delete_category_body),
            onConfirm = { viewModel.delete(category, onDeleteError) },
            onDismiss = { pendingDelete.value = null }
        )
    }

    // The sheet stays up until the view model emits a null analytics value.
    analytics?.let { a ->
        HalfScreenSheet(
            onDismiss = { viewModel.selectCategoryForAnalytics(null) },
            title = stringResource(R.string.category_analytics_title),
            emoji = a.category.icon
        ) {
            Text(a.category.displayName(), style = MaterialTheme.typography.titleMedium)
            Text(a.totalAmount.formatMoney(), style = MaterialTheme.typography.headlineSmall)
            Text("${stringResource(R.string.category_analytics_count)}: ${a.count}")
            Text(
                stringResource(R.string.category_analytics_recent),
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                style = MaterialTheme.typography.labelLarge
            )
            // When there are no recent transactions, only this message shows, because the loop
            // below then draws nothing.
            if (a.recentTransactions.isEmpty()) {
                Text(stringResource(R.string.category_analytics_empty))
            }
            a.recentTransactions.forEach { tx ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column {
                        Text(tx.date.formatDayMonthYear())
                        // The note line is left out for transactions that have none.
                        tx.note?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                    }
                    Text(tx.amount.formatMoney())
                }
                // A divider follows every transaction, including the last one.
                HorizontalDivider()
            }
        }
    }

    // The bell in the top bar raises this flag, and the sheet's dismiss lowers it again.
    if (showNotificationCenter) {
        NotificationSheet({ showNotificationCenter = false }, onNavigate = {})
    }
}
