/*
 * Shows a centered title, a body text and two full-width buttons inside a half-screen sheet. It
 * keeps no state of its own and passes the caller's callbacks straight through, so the caller
 * decides what allowing or skipping does.
 */
package com.obvevio.bajeti.presentation.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet

/**
 * Sheet explaining SMS access; [onAllow] and [onSkip] report the user's choice.
 * Dismissing the sheet counts as skipping.
 */
@Composable
fun SmsConsentSheet(
    onAllow: () -> Unit,
    onSkip: () -> Unit,
) {
    HalfScreenSheet(emoji = "💬", onDismiss = onSkip) {
        Text(
            stringResource(R.string.sms_consent_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // The gaps grow from 12 dp between the two texts to 20 dp before the buttons, which sets
        // the explanation apart from the actions.
        Spacer(Modifier.height(12.dp))
        Text(
            stringResource(R.string.sms_consent_body),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(20.dp))
        // Allow is the filled button, while skip below is a muted text button, so the two choices
        // carry different visual weight.
        Button(onAllow, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.sms_consent_allow))
        }
        // Uses the same full-width modifier as the allow button, so both actions span the sheet.
        TextButton(onSkip, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.skip), color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
