/*
 * A bottom sheet for entering one expense or income, driven by AddTransactionViewModel. It
 * collects the view model's state and draws it, and each control calls back into a view model
 * setter, so the view model holds the form's values and decides validity. Only the date picker's
 * visibility is local. Save calls viewModel.save; on success the view model is reset before
 * onSaved runs, and on failure the message goes to onError. The date crosses between the device's
 * zone and the picker's UTC days in both directions.
 */
package com.obvevio.bajeti.presentation.addtransaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.common.components.AmountInput
import com.obvevio.bajeti.presentation.common.components.CategoryChip
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import com.obvevio.bajeti.presentation.common.components.ToggleOption
import com.obvevio.bajeti.presentation.common.components.TypeToggleRow
import com.obvevio.bajeti.presentation.common.theme.BajetiGreen
import com.obvevio.bajeti.presentation.common.theme.BajetiRed
import com.obvevio.bajeti.presentation.common.util.displayName
import com.obvevio.bajeti.presentation.common.util.formatDayMonthYear
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * The form for a new expense or income. Save stays off until [AddTransactionState.canSave]; a
 * successful save resets the form and calls [onSaved], a failure hands its message to [onError].
 * The add-category chip calls [onAddCategory].
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AddTransactionSheet(
    onDismiss: () -> Unit,
    onSaved: () -> Unit,
    onError: (String) -> Unit,
    onAddCategory: () -> Unit,
    viewModel: AddTransactionViewModel = hiltViewModel()
) {
    // By default collection pauses while the lifecycle is below STARTED and resumes after, and the
    // latest state is drawn on resume.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Plain remember, so a date picker that is open when the activity is recreated comes back
    // closed.
    var showDatePicker by remember { mutableStateOf(false) }

    HalfScreenSheet(onDismiss, title = stringResource(R.string.add_transaction_title)) {
        // Each option is shown as selected when it matches state.type, and a tap passes its type
        // to setType.
        TypeToggleRow(
            ToggleOption(
                stringResource(R.string.type_expense), Icons.Default.ArrowUpward,
                state.type == TransactionType.EXPENSE, BajetiRed
            ) { viewModel.setType(TransactionType.EXPENSE) },
            ToggleOption(
                stringResource(R.string.type_income), Icons.Default.ArrowDownward,
                state.type == TransactionType.INCOME, BajetiGreen
            ) { viewModel.setType(TransactionType.INCOME) }
        )
        Spacer(Modifier.height(12.dp))
        // The amount text goes to setAmount on every change.
        AmountInput(state.amount, viewModel::setAmount)
        // The view model decides through showAmountError when the invalid-amount line appears
        // under the field.
        if (state.showAmountError) {
            Text(stringResource(R.string.amount_invalid), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.choose_category), style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The chip whose id equals selectedCategoryId is highlighted. A tap sends that id to
            // selectCategory, which the view model then reports back as selected.
            state.categories.forEach { category ->
                CategoryChip(category.icon, category.displayName(), category.id == state.selectedCategoryId) {
                    viewModel.selectCategory(category.id)
                }
            }
            // The add-category chip always comes after the categories, even with none, so the user
            // can make a category without leaving the form.
            AssistChip(
                onClick = onAddCategory,
                label = { Text(stringResource(R.string.add_new_category)) },
                leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) }
            )
        }
        // With no categories, only the add chip shows, and this hint appears below it.
        if (state.categories.isEmpty()) {
            Text(stringResource(R.string.choose_category_first), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(12.dp))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip per wallet, selected when its id equals selectedWalletId. If that id
            // matches no wallet, no chip is selected. An empty wallet list draws nothing and no
            // hint.
            state.wallets.forEach { wallet ->
                FilterChip(
                    selected = wallet.id == state.selectedWalletId,
                    onClick = { viewModel.selectWallet(wallet.id) },
                    label = { Text("${wallet.icon} ${wallet.name}") }
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The note field is optional and single-line, and each edit goes to setNote.
        OutlinedTextField(
            value = state.note,
            onValueChange = viewModel::setNote,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.note_optional)) },
            placeholder = { Text(stringResource(R.string.note_placeholder)) },
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))
        // The button shows the current date and only opens the picker. The date changes only when
        // the picker is confirmed.
        TextButton(onClick = { showDatePicker = true }) {
            Icon(Icons.Default.CalendarMonth, contentDescription = null)
            Text("${stringResource(R.string.date_label)}: ${state.date.formatDayMonthYear()}")
        }
        Spacer(Modifier.height(8.dp))
        // enabled follows state.canSave. The success callback resets the view model and then calls
        // onSaved, while onError receives the failure message unchanged.
        Button(
            onClick = { viewModel.save(onSuccess = { viewModel.reset(); onSaved() }, onError = onError) },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.canSave
        ) { Text(stringResource(R.string.save)) }
    }

    // In a zone three hours ahead of UTC, 01:00 local time is 22:00 UTC of the previous day.
    // Taking the local date first and then its UTC midnight makes the picker highlight the same
    // day the form shows.
    if (showDatePicker) {
        // The picker works in UTC days, so the local day is carried over both ways.
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = state.date.atZone(ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        )
        // Dismissing outside the dialog or pressing cancel only closes it and leaves the form's
        // date unchanged.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    pickerState.selectedDateMillis?.let {
                        // The picked UTC day becomes midnight of that day in the device zone, so
                        // any earlier time of day is dropped. Confirming with no day selected just
                        // closes the dialog.
                        viewModel.setDate(
                            Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                                .atStartOfDay(ZoneId.systemDefault()).toInstant()
                        )
                    }
                    showDatePicker = false
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(stringResource(R.string.cancel)) }
            }
        ) { DatePicker(state = pickerState) }
    }
}
