package com.obvevio.bajeti.presentation.debt

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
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
 * Editor for a new or existing debt. onSave gets person, amount, direction, due date, note and id;
 * the id is 0 for a new debt. Save is enabled only when the person is non-blank and the amount is
 * above 0.
 */
@Composable
fun AddDebtSheet(
    onDismiss: () -> Unit,
    onSave: (String, Long, DebtDirection, Instant?, String, Long) -> Unit,
    initialDirection: DebtDirection = DebtDirection.OWED_BY_ME,
    initialDebt: Debt? = null
) {
    // remember has no keys, so these fields read initialDebt only on first composition; a later
    // initialDebt does not reset what the user typed.
    var direction by remember { mutableStateOf(initialDebt?.direction ?: initialDirection) }
    var person by remember { mutableStateOf(initialDebt?.personName ?: "") }
    var amount by remember { mutableLongStateOf(initialDebt?.amount ?: 0L) }
    var note by remember { mutableStateOf(initialDebt?.note ?: "") }
    // Null means no due date; the picker's OK can set it back to null.
    var dueDate by remember { mutableStateOf<Instant?>(initialDebt?.dueDate) }
    var showDatePicker by remember { mutableStateOf(false) }

    val title = if (initialDebt == null) stringResource(R.string.debt_new) else stringResource(R.string.edit)

    HalfScreenSheet(
        title = title,
        onDismiss = onDismiss,
        trailingContent = {
            TextButton(onClick = { showDatePicker = true }) {
                // Shows the chosen due date, or a placeholder when none is set
                val text = dueDate?.atZone(java.time.ZoneId.systemDefault())?.toLocalDate()?.toString()
                    ?: "Due: —"
                Text(text)
            }
        },
        content = {
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth()) {
                // Each button's itemShape index must match its position in the row of 2.
                SegmentedButton(
                    selected = direction == DebtDirection.OWED_BY_ME,
                    onClick = { direction = DebtDirection.OWED_BY_ME },
                    shape = SegmentedButtonDefaults.itemShape(index = 0, count = 2),
                    label = { Text("I owe") }
                )
                SegmentedButton(
                    selected = direction == DebtDirection.OWED_TO_ME,
                    onClick = { direction = DebtDirection.OWED_TO_ME },
                    shape = SegmentedButtonDefaults.itemShape(index = 1, count = 2),
                    label = { Text("Owed to me") }
                )
            }
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = person, onValueChange = { person = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Person") },
                placeholder = { Text("Who") },
                singleLine = true
            )
            Spacer(Modifier.height(12.dp))
            AmountInput(amount = amount, onAmountChange = { amount = it })
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = note, onValueChange = { note = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Note") },
                singleLine = true
            )
            Spacer(Modifier.height(12.dp))

            val canSave = person.isNotBlank() && amount > 0
            Button(
                onClick = { onSave(person, amount, direction, dueDate, note, initialDebt?.id ?: 0L) },
                modifier = Modifier.fillMaxWidth(),
                enabled = canSave
            ) { Text("Save") }
        }
    )

    // The picker state only exists while the dialog is shown, so every opening starts from the
    // current dueDate.
    if (showDatePicker) {
        val state = rememberDatePickerState(initialSelectedDateMillis = dueDate?.toEpochMilli())
        // OK replaces dueDate with the selection, or clears it if nothing is selected; Cancel and
        // outside dismiss keep the old value.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    dueDate = state.selectedDateMillis?.let { Instant.ofEpochMilli(it) }
                    showDatePicker = false
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text("Cancel") }
            }
        ) { DatePicker(state = state) }
    }
}
