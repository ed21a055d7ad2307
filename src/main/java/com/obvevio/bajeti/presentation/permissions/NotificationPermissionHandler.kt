/*
 * Decides whether to ask for the notification permission and, when it must, shows a dialog whose
 * allow button launches the system request. Every path ends by calling onFinished: right away on
 * older Android or when already granted, otherwise after the request result, a dismissal or the
 * later button.
 */
package com.obvevio.bajeti.presentation.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.obvevio.bajeti.R

@Composable
fun NotificationPermissionHandler(
    visible: Boolean,
    onFinished: () -> Unit
) {
    // Returning early emits nothing, so the launcher and dialog exist only while visible.
    if (!visible) {
        return
    }

    val context = LocalContext.current

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        // LaunchedEffect(Unit) calls onFinished once after composition instead of during it, so
        // the caller's state change does not happen mid-composition.
        LaunchedEffect(Unit) {
            onFinished()
        }
        return
    }

    val alreadyGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED

    if (alreadyGranted) {
        LaunchedEffect(Unit) {
            onFinished()
        }
        return
    }

    // The granted flag is ignored; a grant and a denial both end the flow the same way.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { onFinished() }
    )

    AlertDialog(
        onDismissRequest = onFinished,
        title = { Text(stringResource(R.string.notif_permission_title)) },
        text = {
            Text(stringResource(R.string.notif_permission_body))
        },
        confirmButton = {
            TextButton(onClick = { launcher.launch(Manifest.permission.POST_NOTIFICATIONS) }) {
                Text(stringResource(R.string.notif_permission_allow))
            }
        },
        dismissButton = {
            TextButton(onClick = onFinished) {
                Text(stringResource(R.string.notif_permission_later))
            }
        }
    )
}
