/*
 * Shows a half-screen sheet where the user enters an API key and an origin phone number, runs a
 * test send, saves the values or removes an existing setup. The field values, a testing flag and
 * the last result message live in remembered local state. Sending a test and reporting back go
 * through callbacks supplied by the caller. Editing either field clears the shown result. The test
 * button stays disabled until the caller invokes onResult.
 */
package com.obvevio.bajeti.presentation.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaConfig
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet

/**
 * Collects and test-sends the user's SendAfrica API key + origin number.
 */
@Composable
fun SendAfricaSetupSheet(
    initialPhone: String?,
    isConfigured: Boolean,
    onDismiss: () -> Unit,
    onSendTest: (apiKey: String, phone: String, onResult: (Boolean, String?) -> Unit) -> Unit,
    onSave: (apiKey: String, phone: String) -> Unit,
    onRemove: () -> Unit
) {
    // The key field always starts empty, even when already configured, so saving again means
    // typing the key anew; the phone field starts from initialPhone, or empty when it is null.
    var apiKey by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf(initialPhone.orEmpty()) }
    // Set true when a test starts and false only inside the onResult callback, so the test button
    // shows a spinner and stays disabled until the caller reports back.
    var testing by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<String?>(null) }
    // Looked up during composition because stringResource cannot be called from inside the
    // non-composable onResult lambda.
    val unknownError = stringResource(R.string.generic_failure)
    val context = LocalContext.current
    // Whitespace counts as blank, so a key of "abc" with a phone of "  " gives false and disables
    // both Test and Save.
    val canSubmit = apiKey.isNotBlank() && phone.isNotBlank()

    HalfScreenSheet(
        title = stringResource(R.string.sendafrica_setup_title),
        onDismiss = onDismiss
    ) {
        Text(
            stringResource(R.string.sendafrica_setup_body),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(16.dp))

        // Each field's change handler also resets result, so an outcome from an earlier test is
        // never shown next to edited input.
        OutlinedTextField(
            value = apiKey,
            onValueChange = { apiKey = it; result = null },
            label = { Text(stringResource(R.string.sendafrica_key_label)) },
            placeholder = { Text(stringResource(R.string.sendafrica_key_placeholder)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = phone,
            onValueChange = { phone = it; result = null },
            label = { Text(stringResource(R.string.sendafrica_phone_label)) },
            placeholder = { Text(stringResource(R.string.sendafrica_phone_placeholder)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth()
        )

        // Opens SendAfricaConfig.SIGNUP_URL through an ACTION_VIEW intent started from the current
        // composition context.
        TextButton(onClick = {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SendAfricaConfig.SIGNUP_URL)))
        }) {
            Text(stringResource(R.string.sendafrica_get_key))
        }

        // Shown only once a test has reported back; a null result hides the line.
        result?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium
            )
        }

        Spacer(Modifier.height(8.dp))
        // Clears the previous result before calling onSendTest, so nothing stale appears while the
        // new test runs.
        OutlinedButton(
            onClick = {
                testing = true; result = null
                onSendTest(apiKey, phone) { ok, msg ->
                    testing = false
                    // A success shows a check mark; a failure shows the caller's message, or the
                    // generic failure text when that message is null.
                    result = if (ok) "✅" else (msg ?: unknownError)
                }
            },
            enabled = canSubmit && !testing,
            modifier = Modifier.fillMaxWidth()
        ) {
            if (testing) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            else Text(stringResource(R.string.sendafrica_test))
        }
        Spacer(Modifier.height(8.dp))
        // Saving needs only non-blank fields; it does not depend on a test having run or passed.
        Button(
            onClick = { onSave(apiKey, phone) },
            enabled = canSubmit,
            modifier = Modifier.fillMaxWidth()
        ) { Text(stringResource(R.string.save)) }
        // The remove action appears only when the caller reports an existing configuration.
        if (isConfigured) {
            TextButton(onClick = onRemove, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.sendafrica_remove))
            }
        }
    }
}
