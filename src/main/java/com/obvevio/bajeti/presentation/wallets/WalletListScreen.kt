/*
 * Shows the wallets from WalletViewModel's state as a list of cards and sends every change back
 * through the view model. Three remembered flags decide which overlay sits over the list: the add
 * sheet, the delete dialog for the wallet held in pendingDelete, or the notification sheet. A
 * row's toggle calls setWalletEnabled at once, while its bin only sets pendingDelete, so
 * deleteWallet runs only after the dialog's confirm. The add sheet hands back the typed name,
 * which addWallet stores with the fixed icon and the green as an ARGB int.
 */
package com.obvevio.bajeti.presentation.wallets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Wallet
import com.obvevio.bajeti.presentation.common.components.BajetiTopBar
import com.obvevio.bajeti.presentation.common.components.DeleteConfirmDialog
import com.obvevio.bajeti.presentation.common.components.EmptyState
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet
import com.obvevio.bajeti.presentation.common.components.NotificationSheet
import com.obvevio.bajeti.presentation.common.theme.BajetiGreen
import com.obvevio.bajeti.presentation.common.util.formatMoney

/** The icon a wallet added here gets; its colour is the app's green. */
private const val NEW_WALLET_ICON = "👛"

/**
 * The wallets with their balances. A row's switch turns the wallet on or off, its bin asks before
 * deleting, and the add button names a new wallet.
 */
@Composable
fun WalletListScreen(
    onOpenDrawer: () -> Unit,
    unreadCount: Int,
    viewModel: WalletViewModel = hiltViewModel()
) {
    // Collection pauses while the screen's lifecycle is below STARTED, so a hidden screen does not
    // recompose on each change to the state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // These flags use remember, not rememberSaveable, so an open sheet or dialog is closed again
    // when a configuration change recreates the screen.
    var showAddSheet by remember { mutableStateOf(false) }
    // Holds the wallet whose bin was tapped; the delete dialog stays shown for as long as this is
    // non-null.
    var pendingDelete by remember { mutableStateOf<Wallet?>(null) }
    var showNotificationCenter by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            BajetiTopBar(
                title = stringResource(R.string.wallets_title),
                onMenuClick = onOpenDrawer,
                onNotificationClick = { showNotificationCenter = true },
                unreadCount = unreadCount,
                showNotifications = true
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = { showAddSheet = true }) {
                Icon(Icons.Default.Add, contentDescription = stringResource(R.string.wallet_add))
            }
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            // The bottom room lets the last row scroll clear of the add button.
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 88.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The loading check keeps the empty message away while the first list is still on its
            // way, so it shows only once an empty result has arrived.
            if (!state.isLoading && state.wallets.isEmpty()) {
                item {
                    EmptyState("👛", stringResource(R.string.wallets_empty_title), stringResource(R.string.wallets_empty_subtitle))
                }
            }
            // Keying by id keeps each row's position and state with its wallet when the list
            // reorders or shrinks; two wallets with the same id would make LazyColumn throw.
            items(state.wallets, key = { it.id }) { wallet ->
                WalletRow(wallet, { viewModel.setWalletEnabled(wallet, it) }, { pendingDelete = wallet })
            }
        }
    }

    if (showAddSheet) {
        // The sheet leaves the composition when showAddSheet turns false, so its typed name starts
        // empty again the next time it opens.
        AddWalletSheet(
            onDismiss = { showAddSheet = false },
            onSave = { name ->
                viewModel.addWallet(name, NEW_WALLET_ICON, BajetiGreen.toArgb())
                showAddSheet = false
            }
        )
    }

    // The dialog text is the wallet's icon, a space, then its name; dismissing clears
    // pendingDelete, which removes the dialog.
    pendingDelete?.let { wallet ->
        DeleteConfirmDialog(
            title = stringResource(R.string.delete_wallet_title),
            text = "${wallet.icon} ${wallet.name}",
            onConfirm = { viewModel.deleteWallet(wallet) },
            onDismiss = { pendingDelete = null }
        )
    }

    if (showNotificationCenter) {
        // Passes an onNavigate that does nothing, so choosing a notification from this screen
        // moves nowhere.
        NotificationSheet(onDismiss = { showNotificationCenter = false }, onNavigate = {})
    }
}

/** The whole row toggles the wallet; the bin is its own button. */
@Composable
private fun WalletRow(wallet: Wallet, onEnabledChange: (Boolean) -> Unit, onDelete: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        // toggleable with Role.Switch makes the whole row one switch target for taps and
        // accessibility, reporting the flipped isEnabled through onEnabledChange.
        Row(
            modifier = Modifier
                .toggleable(value = wallet.isEnabled, role = Role.Switch, onValueChange = onEnabledChange)
                .padding(start = 16.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(wallet.icon, style = MaterialTheme.typography.headlineSmall)
            // weight(1f) gives the name and balance all the width left over, which pushes the
            // switch and the bin to the row's end.
            Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(wallet.name, style = MaterialTheme.typography.titleMedium)
                Text(wallet.balance.formatMoney(), style = MaterialTheme.typography.bodyMedium)
            }
            // With onCheckedChange null the Switch only shows the state and takes no click of its
            // own, so a tap on it reaches the row's toggleable.
            Switch(checked = wallet.isEnabled, onCheckedChange = null)
            // The IconButton handles its own click, so tapping the bin asks to delete without also
            // flipping the row's toggle.
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
            }
        }
    }
}

/**
 * Collects a name for a new wallet and passes it to onSave exactly as typed; the field's text
 * lives only while the sheet is composed.
 */
@Composable
private fun AddWalletSheet(onDismiss: () -> Unit, onSave: (String) -> Unit) {
    var name by remember { mutableStateOf("") }
    HalfScreenSheet(onDismiss = onDismiss, title = stringResource(R.string.wallet_add)) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(stringResource(R.string.wallet_name)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(12.dp))
        Button(onClick = { onSave(name) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.save))
        }
    }
}
