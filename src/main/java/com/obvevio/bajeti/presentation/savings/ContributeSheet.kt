/*
 * Shows a half-screen sheet where the user types an amount for one savings goal and submits it.
 * The typed value lives in local state that AmountInput updates, and the button hands it to
 * onContribute, leaving both saving and closing to the caller.
 */
package com.obvevio.bajeti.presentation.savings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.presentation.common.components.AmountInput
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet

/**
 * The sheet never closes itself after onContribute, so the caller decides whether to call
 * onDismiss or keep the sheet open.
 */
@Composable
fun ContributeSheet(
    goal: SavingsGoal,
    onDismiss: () -> Unit,
    onContribute: (amount: Long) -> Unit
) {
    // Whole shillings, as AmountInput takes them. Starting at zero keeps the button disabled until
    // the user types a value.
    var amount by remember { mutableLongStateOf(0L) }

    // The title puts the goal's name and icon after the localized heading, so each goal's sheet
    // names its own goal.
    HalfScreenSheet(
        title = "${stringResource(R.string.savings_contribute_title)} — ${goal.name} ${goal.icon}",
        onDismiss = onDismiss
    ) {
        AmountInput(
            amount = amount,
            onAmountChange = { amount = it },
            autoFocus = true
        )
        Spacer(Modifier.height(16.dp))
        // The button is enabled only for a positive amount, so onContribute never receives zero,
        // and a negative value would also stay blocked.
        Button(
            onClick = { onContribute(amount) },
            modifier = Modifier.fillMaxWidth(),
            enabled = amount > 0L
        ) { Text(stringResource(R.string.savings_contribute)) }
    }
}
