/*
 * Lets the user check and correct a transaction parsed from an SMS before it is stored. Type,
 * amount, date, note and any picked category are local copies seeded from transaction. The
 * category list follows the chosen type, and the effective category is worked out again on every
 * recomposition. Save hands the values to SmsReviewViewModel.save and, on failure, keeps the sheet
 * open with an inline error, while the date opens its own picker dialog.
 */
package com.obvevio.bajeti.presentation.smsreview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.ParsedSmsTransaction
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

/**
 * Review of a transaction detected in an SMS, prefilled with its amount, type, date and the
 * category its hint points to (else the first of that type), plus the AI insight when there is
 * one. Save records it through [SmsReviewViewModel.save]; Ignore and dismiss drop it. [onDone]
 * runs after either.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmsReviewSheet(
    transaction: ParsedSmsTransaction,
    onDone: () -> Unit,
    viewModel: SmsReviewViewModel = hiltViewModel()
) {
    // Seeded once from the parsed values; edits stay here until Save.
    var type by remember { mutableStateOf(transaction.suggestedType) }
    // The amount is a Long held in a long state, so it is not boxed.
    var amount by remember { mutableLongStateOf(transaction.amount) }
    var date by remember { mutableStateOf(transaction.receivedAt) }
    var note by remember { mutableStateOf("") }
    // Null until the user picks one; the hinted category stands in until then.
    var pickedCategoryId by remember { mutableStateOf<Long?>(null) }
    // Holds the message from a failed save, shown above the buttons; null shows nothing.
    var error by remember { mutableStateOf<String?>(null) }
    var showDatePicker by remember { mutableStateOf(false) }

    val expenseCategories by viewModel.expenseCategories.collectAsStateWithLifecycle()
    val incomeCategories by viewModel.incomeCategories.collectAsStateWithLifecycle()
    // The category is chosen by a chain: a pick still in this list, then the hinted category, then
    // the first one. Example: picking expense category 5 and switching to income drops 5 if income
    // has no id 5, so the hint or the first income category is used; with an empty list the result
    // is null.
    val categories = if (type == TransactionType.EXPENSE) expenseCategories else incomeCategories
    // A pick from the other type's list no longer applies after the type is switched.
    val categoryId = pickedCategoryId?.takeIf { id -> categories.any { it.id == id } }
        ?: viewModel.resolveHintCategoryId(transaction.categoryHint, categories)
        ?: categories.firstOrNull()?.id

    // Dismissing the sheet calls onDone without saving, the same as Ignore.
    HalfScreenSheet(
        onDismiss = onDone,
        title = stringResource(R.string.sms_review_title),
        trailingContent = {
            TextButton(onClick = { showDatePicker = true }) { Text(date.formatDayMonthYear()) }
        }
    ) {
        // A missing provider or counterparty is left out; with both, they are joined by a middle
        // dot, and with neither the line is empty.
        Text(
            listOfNotNull(transaction.provider, transaction.counterparty).joinToString(" · "),
            style = MaterialTheme.typography.titleSmall
        )
        // The full message text is shown so the user can check the parsed values against it.
        Text(
            transaction.rawSms,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(12.dp))
        // Switching type swaps the category list, which can change the selected category as worked
        // out above.
        TypeToggleRow(
            first = ToggleOption(
                stringResource(R.string.type_expense), Icons.Default.Remove,
                type == TransactionType.EXPENSE, BajetiRed
            ) { type = TransactionType.EXPENSE },
            second = ToggleOption(
                stringResource(R.string.type_income), Icons.Default.Add,
                type == TransactionType.INCOME, BajetiGreen
            ) { type = TransactionType.INCOME }
        )
        Spacer(Modifier.height(12.dp))
        AmountInput(amount = amount, onAmountChange = { amount = it })
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.choose_category), style = MaterialTheme.typography.labelLarge)
        // Brings the chosen category, often the hinted one further along, into view.
        val rowState = rememberLazyListState()
        // Reruns when the chosen id or the list changes; scrollToItem jumps without animation, and
        // an id that is not found (index -1) scrolls nothing.
        LaunchedEffect(categoryId, categories) {
            categories.indexOfFirst { it.id == categoryId }.takeIf { it >= 0 }?.let { rowState.scrollToItem(it) }
        }
        LazyRow(state = rowState, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips are keyed by category id; a tap only records the pick, and the highlighted
            // chip follows the derived categoryId.
            items(categories, key = { it.id }) { category ->
                CategoryChip(
                    icon = category.icon,
                    label = category.displayName(),
                    selected = category.id == categoryId,
                    onClick = { pickedCategoryId = category.id }
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        OutlinedTextField(
            value = note, onValueChange = { note = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.note_optional)) },
            singleLine = true
        )
        // The insight block appears only when the transaction carries one.
        transaction.aiInsight?.let { insight ->
            Spacer(Modifier.height(12.dp))
            Text("💡 ${stringResource(R.string.ai_insights_title)}", style = MaterialTheme.typography.labelLarge)
            Text(insight, style = MaterialTheme.typography.bodyMedium)
        }
        error?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, color = MaterialTheme.colorScheme.error)
        }
        Spacer(Modifier.height(16.dp))
        // The button is disabled while no category can be found, and the let repeats the check
        // when clicked.
        Button(
            onClick = {
                categoryId?.let {
                    // On success onDone closes the review; on failure the message is shown and the
                    // sheet stays open so the user can try again.
                    viewModel.save(amount, type, it, note, date, onSuccess = onDone, onError = { message -> error = message })
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = categoryId != null
        ) { Text(stringResource(R.string.sms_save)) }
        // Ignore drops the transaction by just calling onDone; nothing is saved.
        TextButton(onClick = onDone, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.sms_ignore))
        }
    }

    if (showDatePicker) {
        // The picker is seeded with the current date and rebuilt each time the dialog opens,
        // because its state lives inside the if. It reports a chosen day as that day's start in
        // UTC, so a new pick replaces the message's time of day with midnight UTC.
        val state = rememberDatePickerState(initialSelectedDateMillis = date.toEpochMilli())
        // OK keeps the old date when nothing is selected; Cancel and outside dismiss keep it too.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let { date = Instant.ofEpochMilli(it) }
                    showDatePicker = false
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(stringResource(android.R.string.cancel)) }
            }
        ) { DatePicker(state = state) }
    }
}
