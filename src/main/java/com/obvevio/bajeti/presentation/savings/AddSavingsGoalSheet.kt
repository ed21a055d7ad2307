/*
 * Shows a half-screen form for creating or editing a savings goal, with a name field, a row of
 * icon chips, an amount input and a deadline button that opens a date picker dialog. Each field
 * lives in remembered Compose state seeded from initialGoal, so editing starts from the stored
 * values. The save button passes every field plus the goal id to onSave and does not close the
 * sheet itself.
 */
package com.obvevio.bajeti.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.presentation.common.components.AmountInput
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import com.obvevio.bajeti.presentation.common.util.formatDayMonthYear
import java.time.Instant

/**
 * Icon choices shown as chips. The first entry is the default for a new goal. A stored icon
 * missing from this list leaves no chip selected but is still saved unchanged.
 */
private val goalIcons = listOf("📱", "🏍️", "🚗", "🏠", "🎓", "✈️", "💍", "🛟", "🐄", "🧱", "💻", "👶")

@OptIn(
    ExperimentalMaterial3Api::class,
)
@Composable
fun AddSavingsGoalSheet(
    onDismiss: () -> Unit,
    onSave: (String, String, Long, Instant?, Long) -> Unit,
    initialGoal: SavingsGoal? = null,
) {
    // remember has no key, so if initialGoal changes while the sheet stays composed, these fields
    // keep their earlier values.
    var name by remember { mutableStateOf(initialGoal?.name ?: "") }
    var selectedIcon by remember { mutableStateOf(initialGoal?.icon ?: goalIcons[0]) }
    // Zero stands for an unset target and keeps the save button disabled.
    var targetAmount by remember { mutableLongStateOf(initialGoal?.targetAmount ?: 0L) }
    var deadline by remember { mutableStateOf<Instant?>(initialGoal?.deadline) }
    var showDatePicker by remember { mutableStateOf(false) }
    // isEdit only picks the title; create versus edit reaches onSave through the id argument.
    val isEdit = initialGoal != null

    HalfScreenSheet(
        title = stringResource(if (isEdit) R.string.edit else R.string.savings_new_goal),
        onDismiss = onDismiss,
    ) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(stringResource(R.string.savings_goal_name)) },
            placeholder = { Text(stringResource(R.string.savings_goal_name_placeholder)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )

        Spacer(Modifier.height(12.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(goalIcons) { icon ->
                FilterChip(
                    selected = icon == selectedIcon,
                    onClick = { selectedIcon = icon },
                    label = { Text(icon) },
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.savings_target), style = MaterialTheme.typography.labelLarge)
        AmountInput(targetAmount, { targetAmount = it })

        Spacer(Modifier.height(8.dp))
        TextButton(onClick = { showDatePicker = true }) {
            Text(deadline?.formatDayMonthYear() ?: stringResource(R.string.savings_deadline))
        }

        Spacer(Modifier.height(12.dp))
        // For a new goal the id sent is 0L, otherwise the existing goal's id. The button is
        // enabled only for a non-blank name and a positive target, so a name of "  " with a target
        // of 5000 stays disabled.
        Button(
            onClick = { onSave(name, selectedIcon, targetAmount, deadline, initialGoal?.id ?: 0L) },
            modifier = Modifier.fillMaxWidth(),
            enabled = name.isNotBlank() && targetAmount > 0,
        ) {
            Text(stringResource(R.string.save))
        }
    }

    // The dialog is composed only while showDatePicker is true, so its picker state is rebuilt on
    // each opening, starting from the current deadline.
    if (showDatePicker) {
        val datePickerState = rememberDatePickerState(initialSelectedDateMillis = deadline?.toEpochMilli())
        // Confirming with no date selected sets deadline to null. Dismissing or pressing Cancel
        // leaves deadline unchanged.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    deadline = datePickerState.selectedDateMillis?.let { Instant.ofEpochMilli(it) }
                    showDatePicker = false
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(stringResource(R.string.cancel)) }
            },
        ) { DatePicker(state = datePickerState) }
    }
}
