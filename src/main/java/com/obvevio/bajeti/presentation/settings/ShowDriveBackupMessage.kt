/*
 * Shows a snackbar after a Drive backup, picking the success text when ok is true and the error
 * text otherwise.
 */
package com.obvevio.bajeti.presentation.settings

import androidx.compose.material3.SnackbarHostState

private suspend fun showDriveBackupMessage(
    snackbarHostState: SnackbarHostState,
    ok: Boolean,
    driveBackupSuccess: String,
    driveBackupError: String,
) {
    val message = if (ok) driveBackupSuccess else driveBackupError
    snackbarHostState.showSnackbar(message)
}
