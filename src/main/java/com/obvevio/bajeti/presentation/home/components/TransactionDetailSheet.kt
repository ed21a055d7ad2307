/*
 * Presents one transaction in a half-screen sheet with two modes switched by local state. The
 * read-only view shows the amount, date, optional note and update time, with a delete button. The
 * edit view has amount and note fields with a save button. The edit fields start from the
 * transaction, and save builds a new Transaction that keeps every other field of the original.
 * Delete reports the id and then dismisses, while save only reports the rebuilt transaction.
 */
package com.obvevio.bajeti.presentation.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.common.components.AmountInput
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import com.obvevio.bajeti.presentation.common.theme.BajetiGreen
import com.obvevio.bajeti.presentation.common.theme.BajetiRed
import com.obvevio.bajeti.presentation.common.util.formatDayMonthYear
import com.obvevio.bajeti.presentation.common.util.formatRelativeTime
import com.obvevio.bajeti.presentation.common.util.formatSignedMoney
import com.obvevio.bajeti.presentation.home.TransactionUi

/**
 * Shows one transaction; the edit button turns the amount and note into fields, and save hands
 * back the whole transaction, in its own wallet, to [onUpdate]. Delete hands the id to [onDelete]
 * and then closes the sheet.
 */
@Composable
fun TransactionDetailSheet(
    transaction: TransactionUi,
    onDelete: (Long) -> Unit,
    onUpdate: (Transaction) -> Unit,
    onDismiss: () -> Unit
) {
    // Edit mode and the field values are remembered from the first transaction shown. Nothing here
    // sets editing back to false, so the sheet stays in edit mode after saving.
    var editing by remember { mutableStateOf(false) }
    var amount by remember { mutableLongStateOf(transaction.amount) }
    // A missing note starts as an empty field.
    var note by remember { mutableStateOf(transaction.note.orEmpty()) }

    // The title and the trailing edit action both follow editing, so the action disappears once
    // editing starts.
    HalfScreenSheet(
        onDismiss = onDismiss,
        title = stringResource(if (editing) R.string.edit_transaction_title else R.string.transaction_detail_title),
        trailingContent = {
            if (!editing) {
                IconButton(onClick = { editing = true }) {
                    Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.edit))
                }
            }
        }
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("${transaction.icon} ${transaction.categoryName}", style = MaterialTheme.typography.titleMedium)
            if (editing) {
                AmountInput(amount, { amount = it })
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.note_label)) },
                    singleLine = true
                )
                // Save copies the id, category, wallet and date unchanged and maps isExpense back
                // to EXPENSE or INCOME. It trims the note, so " rent " is saved as "rent" and a
                // note of only spaces becomes null. The button stays disabled until the amount is
                // above zero.
                Button(
                    onClick = {
                        onUpdate(
                            Transaction(
                                id = transaction.id,
                                amount = amount,
                                type = if (transaction.isExpense) TransactionType.EXPENSE else TransactionType.INCOME,
                                categoryId = transaction.categoryId,
                                walletId = transaction.walletId,
                                note = note.trim().ifBlank { null },
                                date = transaction.date
                            )
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = amount > 0
                ) { Text(stringResource(R.string.save_changes)) }
            } else {
                // View mode shows the stored amount, not the edited one, signed and coloured red
                // for an expense or green for income.
                Text(
                    transaction.amount.formatSignedMoney(transaction.isExpense),
                    style = MaterialTheme.typography.headlineSmall,
                    color = if (transaction.isExpense) BajetiRed else BajetiGreen
                )
                DetailLine(stringResource(R.string.date_label), transaction.date.formatDayMonthYear())
                // The note and the update time each get a line only when present.
                transaction.note?.let { DetailLine(stringResource(R.string.note_label), it) }
                transaction.updatedAt?.let { DetailLine(stringResource(R.string.updated_label), it.formatRelativeTime()) }
                // Delete reports the id before dismissing, so the caller receives it even though
                // the sheet closes at once.
                OutlinedButton(
                    onClick = { onDelete(transaction.id); onDismiss() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = BajetiRed)
                ) { Text(stringResource(R.string.delete)) }
            }
        }
    }
}

/**
 * Puts a label on the left, weighted to take the spare width, and its value at natural width on
 * the right.
 */
@Composable
private fun DetailLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value)
    }
}
