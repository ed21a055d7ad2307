package com.obvevio.bajeti.presentation.settings

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The snackbar texts arrive as plain strings because the click callbacks run outside composition,
 * where stringResource cannot be called.
 */
internal class SettingsColumnContent(
    private val onCategoriesClick: () -> Unit,
    private val backupLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val restoreLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val driveSignInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val viewModel: SettingsViewModel,
    private val scope: CoroutineScope,
    private val driveBackupSuccess: String,
    private val driveBackupError: String,
    private val driveRestoreSuccess: String,
    private val driveNoBackupFound: String,
    private val driveRestoreErrorGeneric: String,
    private val showDeleteAll: MutableState<Boolean>,
    private val isDriveSignedIn: State<Boolean>,
    private val driveAccountEmail: State<String?>,
    private val snackbarHostState: SnackbarHostState
) {
    /**
     * This is an extension on ColumnScope, but the items are laid out in a Column of their own
     * with 16dp horizontal and 8dp vertical padding.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SettingItem(
                icon = Icons.Default.Category,
                title = stringResource(R.string.settings_categories),
                onClick = onCategoriesClick
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
            )

            SettingItem(
                icon = Icons.Default.Save,
                title = stringResource(R.string.settings_backup),
                onClick = remember(backupLauncher) {
                    { backupLauncher.launch("bajeti_backup_${System.currentTimeMillis()}.json") }
                }
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
            )

            SettingItem(
                icon = Icons.Default.Restore,
                title = stringResource(R.string.settings_restore),
                onClick = remember(restoreLauncher) {
                    { restoreLauncher.launch(arrayOf("application/json")) }
                }
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
            )

            // Google Drive: connect, or back up / restore / disconnect once signed in
            if (!isDriveSignedIn.value) {
                SettingItem(
                    icon = Icons.Default.CloudUpload,
                    title = stringResource(R.string.settings_drive_connect),
                    subtitle = stringResource(R.string.settings_drive_connect_subtitle),
                    onClick = remember(driveSignInLauncher, viewModel) {
                        { driveSignInLauncher.launch(viewModel.driveSignInIntent()) }
                    }
                )
            } else {
                // This stays null when no account email is known.
                val connectedAs = driveAccountEmail.value?.let { email ->
                    stringResource(R.string.settings_drive_connected_as, email)
                }
                SettingItem(
                    icon = Icons.Default.CloudUpload,
                    title = stringResource(R.string.settings_drive_backup_now),
                    subtitle = connectedAs,
                    onClick = remember(viewModel, scope, driveBackupSuccess, driveBackupError) {
                        {
                            // The detail in the second callback argument is ignored; the snackbar
                            // only tells success from failure. showSnackbar suspends, so it runs
                            // inside scope.launch rather than in the callback itself.
                            viewModel.driveBackup { ok, _ ->
                                scope.launch {
                                    snackbarHostState.showSnackbar(
                                        if (ok) driveBackupSuccess else driveBackupError
                                    )
                                }
                            }
                        }
                    }
                )
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
                )
                SettingItem(
                    icon = Icons.Default.CloudDownload,
                    title = stringResource(R.string.settings_drive_restore),
                    onClick = remember(viewModel, scope, driveRestoreSuccess, driveNoBackupFound, driveRestoreErrorGeneric) {
                        {
                            viewModel.driveRestore { ok, error ->
                                scope.launch {
                                    val message = when {
                                        ok -> driveRestoreSuccess
                                        // A failed restore with a null error means no backup was
                                        // found, so it gets its own message; any non-null error
                                        // falls through to the generic one.
                                        error == null -> driveNoBackupFound
                                        else -> driveRestoreErrorGeneric
                                    }
                                    snackbarHostState.showSnackbar(message)
                                }
                            }
                        }
                    }
                )
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
                )
                // Signing out is only offered while isDriveSignedIn is true; the connect item
                // appears only when it is false.
                SettingItem(
                    icon = Icons.Default.LinkOff,
                    title = stringResource(R.string.settings_drive_disconnect),
                    isDestructive = true,
                    onClick = remember(viewModel) { { viewModel.driveSignOut() } }
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f)
            )

            // Clicking only raises the showDeleteAll flag; nothing is deleted from here.
            SettingItem(
                icon = Icons.Default.DeleteForever,
                title = stringResource(R.string.settings_delete_all),
                isDestructive = true,
                onClick = remember(showDeleteAll) { { showDeleteAll.value = true } }
            )
        }
    }
}
