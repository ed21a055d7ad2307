/*
 * An amount field that keeps no text of its own. The shown text is always rebuilt from the Long
 * the caller passes back in, and each keystroke becomes a new Long through onAmountChange.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType

/**
 * A whole-shilling amount field. It keeps only the digits typed and reads an empty field as 0.
 */
@Composable
fun AmountInput(
    amount: Long,
    onAmountChange: (Long) -> Unit,
    modifier: Modifier = Modifier,
    autoFocus: Boolean = false,
) {
    val focusRequester = remember { FocusRequester() }
    // Each edit is reduced to its digits before parsing, so "1,5a0" reports 150. Digits past the
    // fifteenth are dropped, which keeps the value within Long's range. Clearing the field reports
    // 0, which then shows as the empty field with its placeholder.
    OutlinedTextField(
        value = if (amount == 0L) "" else amount.toString(),
        onValueChange = { text ->
            onAmountChange(text.filter { it.isDigit() }.take(15).toLongOrNull() ?: 0L)
        },
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        prefix = { Text("Tsh ") },
        placeholder = { Text("0") },
        textStyle = MaterialTheme.typography.headlineSmall,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
    if (autoFocus) {
        // Keyed on Unit, the focus request runs once, when the field enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
