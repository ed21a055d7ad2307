/*
 * Shows a sheet form for creating a debt or editing an existing one, with fields for direction,
 * person, amount, note and an optional due date. Each field lives in remembered Compose state that
 * is seeded from initialDebt when one is given, and from defaults otherwise. A button in the
 * sheet's header opens a date picker dialog that writes the due date back. Save passes the current
 * values, plus the debt's id, to onSave.
 */
package com.obvevio.bajeti.presentation.debt

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.presentation.common.components.AmountInput
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import java.time.Instant

/**
 * onSave receives, in order, the person, amount, direction, due date, note and id. The id is
 * initialDebt's id when editing and 0L when creating, so callers can tell the two cases apart.
 * Save is enabled only when the person is not blank and the amount is above zero, so a person of "
 * " or an amount of 0 keeps it disabled; the note may be empty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddDebtSheet(
    onDismiss: () -> Unit,
    onSave: (String, Long, DebtDirection, Instant?, String, Long) -> Unit,
    initialDirection: DebtDirection = DebtDirection.OWED_BY_ME,
    initialDebt: Debt? = null
) {
    // remember has no key, so these initial values are read only on the first composition; a
    // different initialDebt passed later does not reset the fields.
    val direction = remember { mutableStateOf(initialDebt?.direction ?: initialDirection) }
    var person by remember { mutableStateOf(initialDebt?.personName ?: "") }
    var amount by remember { mutableLongStateOf(initialDebt?.amount ?: 0L) }
    var note by remember { mutableStateOf(initialDebt?.note ?: "") }
    // Null means no due date; the picker's Save can set it back to null.
    val dueDate = remember { mutableStateOf<Instant?>(initialDebt?.dueDate) }
    var showDatePicker by remember { mutableStateOf(false) }

    val title = if (initialDebt == null) stringResource(R.string.debt_new) else stringResource(R.string.edit)

    // onDismiss is passed straight through, so closing the sheet drops all edits without calling
    // onSave.
    HalfScreenSheet(
        title = title,
        onDismiss = onDismiss,
        trailingContent = {
            TextButton(onClick = { showDatePicker = true }) {
                // The MutableState holder itself is passed here rather than a delegated value, so
                // the helper and the dialog below share the same object.
                with(DueDateButtonContent(dueDate)) { invoke() }
            }
        },
        content = {
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                // direction is passed the same way as dueDate, as its state holder, so this row
                // and the Save click read one shared value.
                with(DirectionSegmentedContent(direction)) { Content() }
            }
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = person, onValueChange = { person = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.debt_person)) },
                placeholder = { Text(stringResource(R.string.debt_person_placeholder)) },
                singleLine = true
            )
            Spacer(Modifier.height(12.dp))
            AmountInput(amount = amount, onAmountChange = { amount = it })
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = note, onValueChange = { note = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.note_label)) },
                singleLine = true
            )
            Spacer(Modifier.height(12.dp))

            val canSave = person.isNotBlank() && amount > 0
            Button(
                onClick = { onSave(person, amount, direction.value, dueDate.value, note, initialDebt?.id ?: 0L) },
                modifier = Modifier.fillMaxWidth(),
                enabled = canSave
            ) { Text(stringResource(R.string.save)) }
        }
    )

    // The picker state exists only while the dialog is shown, so each time it opens it is seeded
    // from the current dueDate. If dueDate is null, it opens with nothing selected.
    if (showDatePicker) {
        val state = rememberDatePickerState(initialSelectedDateMillis = dueDate.value?.toEpochMilli())
        // Save replaces dueDate with the selection, or clears it if nothing is selected; Cancel and
        // outside dismiss keep the old value.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    dueDate.value = state.selectedDateMillis?.let { Instant.ofEpochMilli(it) }
                    showDatePicker = false
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(stringResource(R.string.cancel)) }
            }
        ) { DatePicker(state = state) }
    }
}
