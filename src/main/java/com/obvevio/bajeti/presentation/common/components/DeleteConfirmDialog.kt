/*
 * A stateless confirm dialog; showing and hiding it is up to the caller, through onDismiss.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvevio.bajeti.R

/** Asks before a delete: [onConfirm] deletes, and both buttons and a tap outside call [onDismiss]. */
@Composable
fun DeleteConfirmDialog(title: String, text: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The confirm button calls onConfirm before onDismiss. Whatever pending-item state the caller
    // holds is therefore still set while the delete runs, and the dialog then closes without a
    // second handler.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(); onDismiss() }) { Text(stringResource(R.string.delete)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
        title = { Text(title) },
        text = { Text(text) }
    )
}
