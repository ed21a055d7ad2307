/*
 * Builds two groups of settings rows for a Compose screen. One group holds feature rows
 * (SendAfrica, savings, debt, assistant); the other holds data rows (categories, local backup and
 * restore, Google Drive, delete all). Each class receives its state holders, callbacks, launchers
 * and strings through its constructor and reads them during composition, so the rows recompose
 * when those State values change. Rows that lead to a dialog only set a MutableState flag owned by
 * the caller, such as showSendAfrica or showDeleteAll. Drive actions call the view model with a
 * callback that launches a coroutine on the given scope to show a snackbar. Both content functions
 * are extensions on ColumnScope, so they can only be called from inside a Column.
 */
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
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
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
 * Holds the caller's feature flags as State objects and reads them inside click lambdas, so a tap
 * acts on the value current at that moment rather than the value from the last composition.
 */
internal class SettingsColumnContent(
    private val showSendAfrica: MutableState<Boolean>,
    private val savingsEnabled: State<Boolean>,
    private val onSavingsClick: () -> Unit,
    private val viewModel: SettingsViewModel,
    private val debtEnabled: State<Boolean>,
    private val onDebtClick: () -> Unit,
    private val onAssistantClick: () -> Unit,
    private val sendAfricaConfigured: State<Boolean>,
    private val sendAfricaEnabled: State<Boolean>,
) {
    @Composable
    fun ColumnScope.content() {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            SettingItem(
                    icon = Icons.Default.Sms,
                    title = stringResource(R.string.settings_sendafrica),
                    subtitle = stringResource(R.string.settings_sendafrica_subtitle),
                    onClick = { showSendAfrica.value = true },
                    trailingContent = {
                        SendAfricaSettingsDetail(sendAfricaConfigured, showSendAfrica, viewModel, sendAfricaEnabled)
                    },
            )
            HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f),
            )
            // The trailing switch and the row tap both change savings, but only the tap can
            // navigate. For example, with savings off, the first tap enables it and a second tap
            // opens savings.
            SettingItem(
                    icon = Icons.Default.Savings,
                    title = stringResource(R.string.settings_savings),
                    // Opens savings when enabled, otherwise turns the feature on
                    onClick = { if (savingsEnabled.value) onSavingsClick() else viewModel.setSavingsEnabled(true) },
                    trailingContent = { SavingsSettingsDetail(viewModel, savingsEnabled) }
            )
            HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f),
            )
            // Works like the savings row: with debt off, the first tap enables it and the next tap
            // calls onDebtClick.
            SettingItem(
                    icon = Icons.Default.CreditCard,
                    title = stringResource(R.string.settings_debt),
                    // Opens debts when enabled, otherwise turns the feature on
                    onClick = { if (debtEnabled.value) onDebtClick() else viewModel.setDebtEnabled(true) },
                    trailingContent = { DebtSettingsDetail(viewModel, debtEnabled) },
            )
            HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f),
            )
            // The icon here is a drawable resource id rather than a vector icon. The row has no
            // trailing content, so only a tap on the row acts.
            SettingItem(
                    icon = R.drawable.ic_ngamia_ai,
                    title = stringResource(R.string.settings_assistant),
                    subtitle = stringResource(R.string.settings_assistant_subtitle),
                    onClick = onAssistantClick,
            )
        }
    }
}

/**
 * Takes the snackbar texts as plain strings because they are shown from callbacks that run outside
 * composition, where the composable stringResource cannot be called.
 */
internal class SettingsDataColumnContent(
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

            // The file name is built inside the lambda, so each tap takes a fresh
            // System.currentTimeMillis() value. Remembering the lambda by backupLauncher does not
            // freeze the name.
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

            // The launcher's input is an array of MIME types, and only application/json is given.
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
                // driveSignInIntent() is called when the row is tapped, so each tap passes a newly
                // requested intent to the launcher.
                SettingItem(
                    icon = Icons.Default.CloudUpload,
                    title = stringResource(R.string.settings_drive_connect),
                    subtitle = stringResource(R.string.settings_drive_connect_subtitle),
                    onClick = remember(driveSignInLauncher, viewModel) {
                        { driveSignInLauncher.launch(viewModel.driveSignInIntent()) }
                    }
                )
            } else {
                // Null when no account email is known; the row then gets a null subtitle instead
                // of a "connected as" line.
                val connectedAs = driveAccountEmail.value?.let { email ->
                    stringResource(R.string.settings_drive_connected_as, email)
                }
                SettingItem(
                    icon = Icons.Default.CloudUpload,
                    title = stringResource(R.string.settings_drive_backup_now),
                    subtitle = connectedAs,
                    onClick = remember(viewModel, scope, driveBackupSuccess, driveBackupError) {
                        {
                            // The callback's second argument is ignored, so the snackbar only
                            // reports success or failure. showSnackbar suspends, so it needs
                            // scope.launch because the callback is not a coroutine.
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
                            // The message depends on both arguments. ok=true shows the success
                            // text. ok=false with a null error shows the no-backup text. ok=false
                            // with any non-null error shows the generic error text.
                            viewModel.driveRestore { ok, error ->
                                scope.launch {
                                    val message = when {
                                        ok -> driveRestoreSuccess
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
                // The rows switch back to the connect row only once isDriveSignedIn becomes false;
                // this lambda does nothing more than call driveSignOut().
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

            // Only raises showDeleteAll; nothing is deleted in this code.
            SettingItem(
                icon = Icons.Default.DeleteForever,
                title = stringResource(R.string.settings_delete_all),
                isDestructive = true,
                onClick = remember(showDeleteAll) { { showDeleteAll.value = true } }
            )
        }
    }
}

/**
 * Once SendAfrica is set up, a switch turns the alerts on and off; before that, an arrow opens the
 * setup sheet through the same [showSendAfrica] flag the row sets.
 */
@Composable
private fun SendAfricaSettingsDetail(
    sendAfricaConfigured: State<Boolean>,
    showSendAfrica: MutableState<Boolean>,
    viewModel: SettingsViewModel,
    sendAfricaEnabled: State<Boolean>,
) {
    if (sendAfricaConfigured.value) {
        // checked comes only from sendAfricaEnabled, so the switch moves only after the view
        // model's state changes, not on the tap alone.
        Switch(checked = sendAfricaEnabled.value, onCheckedChange = viewModel::setSendAfricaEnabled)
    } else {
        IconButton(onClick = { showSendAfrica.value = true }) {
            Icon(Icons.Default.ChevronRight, contentDescription = stringResource(R.string.sendafrica_setup_title))
        }
    }
}

/** Turns the savings feature, and with it the drawer's savings item, on or off. */
@Composable
private fun SavingsSettingsDetail(viewModel: SettingsViewModel, savingsEnabled: State<Boolean>) {
    // As with the SendAfrica switch, the new position is passed straight to the view model, and
    // the switch follows savingsEnabled rather than its own state.
    Switch(checked = savingsEnabled.value, onCheckedChange = viewModel::setSavingsEnabled)
}

/** Turns the debt feature, and with it the drawer's debt item, on or off. */
@Composable
private fun DebtSettingsDetail(viewModel: SettingsViewModel, debtEnabled: State<Boolean>) {
    Switch(checked = debtEnabled.value, onCheckedChange = viewModel::setDebtEnabled)
}
