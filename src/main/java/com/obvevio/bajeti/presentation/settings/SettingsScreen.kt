/*
 * Builds the settings tab from SettingsViewModel flows and sends each change back through
 * view-model calls, whose callbacks report results in a snackbar. The activity-result launchers
 * for backup files, restore files, Drive sign-in and the SMS permission are registered before the
 * layout and handed to the data card or the consent flow. Flags for the time picker, SMS consent,
 * sendAfrica setup and delete-all dialogs are local state, and those dialogs are drawn after the
 * Scaffold. Two flags and several flows are kept as State objects so the features and data cards
 * can read or set them.
 */
package com.obvevio.bajeti.presentation.settings

import android.Manifest
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The languages the app has texts in, by tag. */
private val languages = listOf("sw", "en")

/** The dark-mode values RootViewModel reads, with their labels. */
private val darkModes = listOf(
    "system" to R.string.dark_mode_system,
    "light" to R.string.dark_mode_light,
    "dark" to R.string.dark_mode_dark,
)

/**
 * The settings tab: preferences (language, dark mode, the daily reminder, SMS detection), the
 * features card, the data card, updates and about. File backups go through the system's document
 * pickers, Drive sign-in through the sign-in screen, and SMS detection asks consent and then the
 * RECEIVE_SMS permission before it is turned on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onMenuClick: () -> Unit,
    onCategoriesClick: () -> Unit,
    unreadCount: Int,
    onSavingsNavigate: () -> Unit,
    onDebtNavigate: () -> Unit,
    onAssistantNavigate: () -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    // state supplies language, dark mode, the reminder settings and the update-check flag; the
    // other flows are collected one by one.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val smsDetectionEnabled by viewModel.smsDetectionEnabled.collectAsStateWithLifecycle()
    val isDriveBusy by viewModel.isDriveBusy.collectAsStateWithLifecycle()
    // These stay as State objects, without by, because they are passed on to the card contents and
    // read through value there and in the dialogs below.
    val isDriveSignedIn = viewModel.isDriveSignedIn.collectAsStateWithLifecycle()
    val driveAccountEmail = viewModel.driveAccountEmail.collectAsStateWithLifecycle()
    val savingsEnabled = viewModel.savingsEnabled.collectAsStateWithLifecycle()
    val debtEnabled = viewModel.debtEnabled.collectAsStateWithLifecycle()
    val sendAfricaEnabled = viewModel.sendAfricaEnabled.collectAsStateWithLifecycle()
    val sendAfricaConfigured = viewModel.sendAfricaConfigured.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Held as MutableState rather than delegated so the features and data cards can open these
    // dialogs by setting value.
    val showSendAfrica = remember { mutableStateOf(false) }
    val showDeleteAll = remember { mutableStateOf(false) }
    var showNotifications by remember { mutableStateOf(false) }
    var showSmsConsent by remember { mutableStateOf(false) }
    var showTimePicker by remember { mutableStateOf(false) }

    // Callbacks run outside composition, so the snackbar texts are read here.
    fun message(id: Int) = context.getString(id)
    // Launches showSnackbar, which suspends, so plain callbacks can post a message; messages queue
    // in the host state.
    fun snackbar(text: String) { scope.launch { snackbarHostState.showSnackbar(text) } }

    // The user picks where to create a JSON file; a null uri means the picker was cancelled, and
    // nothing happens.
    val backupLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) scope.launch {
            // Any failure while building the backup or while opening and writing the file,
            // including a null stream hitting the !!, ends as backup_error rather than a crash.
            val ok = runCatching {
                val json = viewModel.buildBackup()
                withContext(Dispatchers.IO) {
                    // use closes the stream even when the write fails; toByteArray encodes the
                    // JSON as UTF-8.
                    context.contentResolver.openOutputStream(uri)!!.use { it.write(json.toByteArray()) }
                }
            }.isSuccess
            snackbar(message(if (ok) R.string.backup_success else R.string.backup_error))
        }
    }
    // The user chooses an existing file; a null uri again means cancel.
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch {
            // The file is read wholly into memory as UTF-8 on the IO dispatcher; if reading fails
            // the result is null and the view model is never called.
            val json = runCatching {
                withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
                }
            }.getOrNull()
            if (json == null) snackbar(message(R.string.restore_error))
            else viewModel.restore(json) { ok -> snackbar(message(if (ok) R.string.restore_success else R.string.restore_error)) }
        }
    }
    // The result is forwarded whatever its code, including a cancelled sign-in whose data may be
    // null. Only a failure reaches the user: success is silent and the second callback value is
    // ignored.
    val driveSignInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        viewModel.onDriveSignInResult(result.data) { ok, _ -> if (!ok) snackbar(message(R.string.drive_signin_error)) }
    }
    // A refused permission leaves detection off, since enableSmsDetection is called only on a
    // grant.
    val smsPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.enableSmsDetection() else snackbar(message(R.string.sms_permission_denied))
    }

    // One set of colours is shared by all four cards.
    val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.settings_title),
                onMenuClick = onMenuClick,
                onNotificationClick = { showNotifications = true },
                unreadCount = unreadCount,
                showNotifications = true,
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            SectionHeader(R.string.settings_section_preferences)
            Card(modifier = Modifier.fillMaxWidth(), colors = cardColors) {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // Each tag is labelled with its language's own name in that language, first
                    // letter capitalised; for example en gives English.
                    ChoiceRow(
                        title = stringResource(R.string.settings_language),
                        options = languages.map { tag -> tag to Locale.forLanguageTag(tag).let { it.getDisplayLanguage(it) }.replaceFirstChar { it.uppercase() } },
                        selected = state.language,
                        onSelect = viewModel::setLanguage,
                        icon = { Icon(Icons.Default.Translate, contentDescription = null, tint = MaterialTheme.colorScheme.primary) },
                    )
                    // The chips carry the fixed mode strings as values and only show the
                    // translated labels.
                    ChoiceRow(
                        title = stringResource(R.string.settings_dark_mode),
                        options = darkModes.map { (mode, label) -> mode to stringResource(label) },
                        selected = state.darkMode,
                        onSelect = viewModel::setDarkMode,
                        icon = { Icon(Icons.Default.DarkMode, contentDescription = null, tint = MaterialTheme.colorScheme.primary) },
                    )
                    // A tap on the row flips the setting just like the Switch, by passing the
                    // negated current value.
                    SettingItem(
                        icon = Icons.Default.Notifications,
                        title = stringResource(R.string.settings_reminders),
                        onClick = { viewModel.setReminderEnabled(!state.reminderEnabled) },
                        trailingContent = { Switch(checked = state.reminderEnabled, onCheckedChange = viewModel::setReminderEnabled) },
                    )
                    // %02d pads to two digits, so hour 7 and minute 5 read 07:05.
                    SettingItem(
                        icon = Icons.Default.Schedule,
                        title = stringResource(R.string.settings_reminder_time),
                        subtitle = "%02d:%02d".format(state.reminderHour, state.reminderMinute),
                        onClick = { showTimePicker = true },
                    )
                    // Turning detection on asks consent first, then the permission.
                    val onSmsDetectionChange = { on: Boolean -> if (on) showSmsConsent = true else viewModel.disableSmsDetection() }
                    // Row tap and Switch both go through onSmsDetectionChange, so turning
                    // detection on never skips the consent sheet, while turning it off acts at
                    // once.
                    SettingItem(
                        icon = Icons.AutoMirrored.Filled.Message,
                        title = stringResource(R.string.settings_sms_detection),
                        subtitle = stringResource(R.string.settings_sms_detection_subtitle),
                        onClick = { onSmsDetectionChange(!smsDetectionEnabled) },
                        trailingContent = { Switch(checked = smsDetectionEnabled, onCheckedChange = onSmsDetectionChange) },
                    )
                }
            }

            SectionHeader(R.string.settings_section_features)
            Card(modifier = Modifier.fillMaxWidth(), colors = cardColors) {
                // with makes the new object the receiver, so content runs with the dialog flag,
                // feature flows, navigation callbacks and view model it was given.
                with(
                    SettingsColumnContent(
                        showSendAfrica, savingsEnabled, onSavingsNavigate, viewModel, debtEnabled,
                        onDebtNavigate, onAssistantNavigate, sendAfricaConfigured, sendAfricaEnabled,
                    )
                ) { content() }
            }

            SectionHeader(R.string.settings_section_data_categories)
            // While a Drive job runs, a progress bar and a busy note appear above the data card.
            if (isDriveBusy) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                Text(stringResource(R.string.settings_drive_busy), style = MaterialTheme.typography.labelMedium)
            }
            Card(modifier = Modifier.fillMaxWidth(), colors = cardColors) {
                // The Drive result texts are resolved here, where stringResource can be called,
                // and passed on as plain strings together with the launchers and the snackbar
                // host.
                with(
                    SettingsDataColumnContent(
                        onCategoriesClick, backupLauncher, restoreLauncher, driveSignInLauncher, viewModel, scope,
                        stringResource(R.string.drive_backup_success), stringResource(R.string.drive_backup_error),
                        stringResource(R.string.drive_restore_success), stringResource(R.string.drive_no_backup_found),
                        stringResource(R.string.drive_restore_error), showDeleteAll, isDriveSignedIn,
                        driveAccountEmail, snackbarHostState,
                    )
                ) { Content() }
            }

            SectionHeader(R.string.settings_section_about)
            Card(modifier = Modifier.fillMaxWidth(), colors = cardColors) {
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // The subtitle switches to the checking text while state.isCheckingUpdate is
                    // true; the callback posts the no-update message.
                    SettingItem(
                        icon = Icons.Default.SystemUpdate,
                        title = stringResource(R.string.settings_updates),
                        subtitle = stringResource(
                            if (state.isCheckingUpdate) R.string.settings_checking_updates else R.string.settings_check_update_hint
                        ),
                        onClick = {
                            viewModel.checkForUpdates(context) { snackbar(message(R.string.settings_no_update_message)) }
                        },
                    )
                    // The divider uses the outline colour at 10% opacity.
                    HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.1f))
                    // A package without a version name shows only the label, as versionName falls
                    // back to an empty string.
                    Text(
                        "${stringResource(R.string.settings_version)} ${versionName(context)}",
                        modifier = Modifier.padding(8.dp),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        stringResource(R.string.settings_made_by),
                        modifier = Modifier.padding(8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }

    if (showNotifications) {
        // Unlike the savings screen, this sheet forwards notification taps to onNavigate.
        NotificationSheet(onDismiss = { showNotifications = false }, onNavigate = onNavigate)
    }
    if (showSmsConsent) {
        // Allow hides the sheet and asks for RECEIVE_SMS; detection is switched on only from the
        // permission callback. Skip just hides the sheet and leaves detection off.
        SmsConsentSheet(
            onAllow = {
                showSmsConsent = false
                smsPermissionLauncher.launch(Manifest.permission.RECEIVE_SMS)
            },
            onSkip = { showSmsConsent = false },
        )
    }
    if (showSendAfrica.value) {
        // The sheet starts with the phone the view model holds and learns from
        // sendAfricaConfigured whether a setup already exists. Save closes the sheet and shows the
        // saved message straight after the call, with no result callback to wait for.
        SendAfricaSetupSheet(
            initialPhone = viewModel.sendAfricaPhone(),
            isConfigured = sendAfricaConfigured.value,
            onDismiss = { showSendAfrica.value = false },
            // The sheet has no sender field, so the sender id stays unset.
            onSendTest = { key, phone, onResult -> viewModel.sendTestSms(key, phone, null, onResult) },
            onSave = { key, phone ->
                viewModel.saveSendAfrica(key, phone, null)
                showSendAfrica.value = false
                snackbar(message(R.string.sendafrica_saved))
            },
            onRemove = {
                viewModel.clearSendAfrica()
                showSendAfrica.value = false
            },
        )
    }
    // Confirm hides the dialog before deleteAll starts, and the done message comes from the
    // completion callback.
    if (showDeleteAll.value) {
        AlertDialog(
            onDismissRequest = { showDeleteAll.value = false },
            title = { Text(stringResource(R.string.delete_all_title)) },
            text = { Text(stringResource(R.string.delete_all_body)) },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteAll.value = false
                    viewModel.deleteAll { snackbar(message(R.string.delete_all_done)) }
                }) { Text(stringResource(R.string.delete_all_confirm), color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteAll.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
    if (showTimePicker) {
        // The state is created inside the if, so it is dropped when the dialog closes and seeded
        // again from the saved time, in 24-hour form, on the next opening; Cancel therefore
        // discards edits.
        val timeState = rememberTimePickerState(state.reminderHour, state.reminderMinute, is24Hour = true)
        AlertDialog(
            onDismissRequest = { showTimePicker = false },
            title = { Text(stringResource(R.string.remind_me_at)) },
            text = { TimeInput(timeState) },
            confirmButton = {
                TextButton(onClick = {
                    showTimePicker = false
                    viewModel.setReminderTime(timeState.hour, timeState.minute)
                }) { Text(stringResource(R.string.save)) }
            },
            dismissButton = {
                TextButton(onClick = { showTimePicker = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}

/**
 * title is a string resource id, resolved here.
 */
@Composable
private fun SectionHeader(title: Int) {
    Text(
        stringResource(title),
        modifier = Modifier.padding(top = 8.dp, start = 4.dp),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
    )
}

/** A titled row of chips, one per option (value to label), with [selected] marked. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChoiceRow(
    title: String,
    options: List<Pair<String, String>>,
    selected: String,
    onSelect: (String) -> Unit,
    icon: @Composable () -> Unit,
) {
    // The chips start 40dp in, the 24dp default icon size plus the 16dp gap, so they line up under
    // the title rather than the icon.
    Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            icon()
            Text(title, style = MaterialTheme.typography.bodyLarge)
        }
        Spacer(Modifier.height(4.dp))
        // FlowRow wraps chips onto further lines when they do not fit the width.
        FlowRow(modifier = Modifier.padding(start = 40.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected when its value, not its label, equals selected; a selected value
            // missing from options leaves no chip marked.
            options.forEach { (value, label) ->
                FilterChip(selected = value == selected, onClick = { onSelect(value) }, label = { Text(label) })
            }
        }
    }
}

/**
 * Reads this app's own package info with no flags; versionName can be null, hence orEmpty.
 */
private fun versionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
