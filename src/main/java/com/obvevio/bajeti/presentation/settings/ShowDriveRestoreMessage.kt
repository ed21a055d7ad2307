/*
 * Shows a snackbar after a Drive restore. Success takes one text; a failure with a null error
 * takes the no-backup text; any other failure takes the generic error text.
 */
package com.obvevio.bajeti.presentation.settings

import androidx.compose.material3.SnackbarHostState

private suspend fun showDriveRestoreMessage(
    ok: Boolean,
    driveRestoreSuccess: String,
    error: String?,
    driveNoBackupFound: String,
    driveRestoreErrorGeneric: String,
    snackbarHostState: SnackbarHostState,
) {
    val message = if (ok) {
        driveRestoreSuccess
    } else {
        // No error means there was simply nothing to restore
        if (error == null) driveNoBackupFound else driveRestoreErrorGeneric
    }
    snackbarHostState.showSnackbar(message)
}
