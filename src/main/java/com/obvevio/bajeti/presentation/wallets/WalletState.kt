/*
 * UI state for the wallets list; starts empty and loading until data arrives.
 */
package com.obvevio.bajeti.presentation.wallets

import com.obvevio.bajeti.domain.model.Wallet

data class WalletState(
    val wallets: List<Wallet> = emptyList(),
    val isLoading: Boolean = true
)
