/*
 * Turns the repository's wallet list into UI state and passes add, edit, delete and enable
 * requests to WalletRepository, each in its own coroutine on viewModelScope. state is read only
 * from getAll; none of the write methods change state themselves.
 */
package com.obvevio.bajeti.presentation.wallets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.domain.model.Wallet
import com.obvevio.bajeti.domain.repository.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val walletRepository: WalletRepository
) : ViewModel() {

    /**
     * Holds the default WalletState until the repository emits, then wraps each list with false;
     * upstream collection continues five seconds after the last subscriber leaves, so a brief gap
     * such as a configuration change does not restart it.
     */
    val state: StateFlow<WalletState> = walletRepository.getAll()
        .map { WalletState(it, false) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), WalletState())

    fun addWallet(
        name: String,
        icon: String,
        color: Int,
        provider: String? = null,
        id: Long = 0L
    ) {
        viewModelScope.launch {
            // A non-zero id edits an existing wallet, keeping its stored balance, provider, creation time and state.
            val existing = if (id != 0L) walletRepository.getById(id) else null
            // With id 0 the wallet gets balance 0, the given provider, the current time and
            // enabled true; if getById finds nothing for a non-zero id, these same defaults apply
            // but that id is kept.
            walletRepository.upsert(
                Wallet(
                    id = id,
                    name = name.trim(),
                    icon = icon,
                    color = color,
                    balance = existing?.balance ?: 0L,
                    provider = existing?.provider ?: provider,
                    createdAt = existing?.createdAt ?: Instant.now(),
                    isEnabled = existing?.isEnabled ?: true
                )
            )
        }
    }

    fun deleteWallet(wallet: Wallet) {
        viewModelScope.launch { walletRepository.delete(wallet) }
    }

    fun setWalletEnabled(wallet: Wallet, enabled: Boolean) {
        // Only the wallet's id is sent, so other fields of the passed object are not written.
        viewModelScope.launch { walletRepository.setEnabled(walletId = wallet.id, enabled = enabled) }
    }
}
