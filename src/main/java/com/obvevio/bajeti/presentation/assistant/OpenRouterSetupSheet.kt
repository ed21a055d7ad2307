/*
 * Shows a half-screen sheet that collects an API key and passes it to the caller. The typed text
 * lives only in local composable state, so any saving is done by onSave, and closing goes through
 * onDismiss. A text button opens an external page with an ACTION_VIEW intent, and a save button is
 * enabled only for keys that pass a prefix check.
 */
package com.obvevio.bajeti.presentation.assistant

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet

@Composable
fun OpenRouterSetupSheet(
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // remember keeps the typed text across recompositions, but it starts empty again each time the
    // sheet re-enters composition.
    var key by remember { mutableStateOf("") }
    val context = LocalContext.current
    HalfScreenSheet(title = stringResource(R.string.assistant_setup_title), onDismiss = onDismiss) {
        Text(stringResource(R.string.assistant_setup_body), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = key,
            onValueChange = { key = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.assistant_key_label)) },
            placeholder = { Text("ngm_...") },
            singleLine = true
        )
        // The activity is started from the composable's context, and the sheet itself is not
        // dismissed.
        TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://assistant-keys.example"))) }) { Text(stringResource(R.string.assistant_get_key)) }
        // The key is passed to onSave untrimmed, so "ngm_abc" enables Save, but " ngm_abc" with a
        // leading space fails startsWith and stays disabled.
        Spacer(Modifier.height(8.dp))
        // Only keys with the expected prefix can be saved
        Button(onClick = { onSave(key) }, modifier = Modifier.fillMaxWidth(), enabled = key.isNotBlank() && key.startsWith("ngm_")) { Text(stringResource(R.string.save)) }
    }
}
