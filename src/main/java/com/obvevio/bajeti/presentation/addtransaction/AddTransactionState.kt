/*
 * Holds the add-transaction form's state in an immutable data class whose defaults describe a new,
 * empty expense entry, and derives from it whether to show an amount error and whether saving is
 * allowed.
 */
package com.obvevio.bajeti.presentation.addtransaction

import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.model.Wallet
import java.time.Instant

data class AddTransactionState(
    val type: TransactionType = TransactionType.EXPENSE,
    val amount: Long = 0L,
    val categories: List<Category> = emptyList(),
    val selectedCategoryId: Long? = null,
    val wallets: List<Wallet> = emptyList(),
    val selectedWalletId: Long? = null,
    val note: String = "",
    val date: Instant = Instant.now(),
    val amountTouched: Boolean = false,
    val isSaving: Boolean = false
) {
    /**
     * The error stays hidden until the amount has been touched, so a fresh form with amount 0
     * shows nothing, while a touched amount of 0 does show it.
     */
    val showAmountError: Boolean get() = amountTouched && amount <= 0L
    /**
     * The isSaving check blocks a second save while one is already running.
     */
    val canSave: Boolean get() =
        amount > 0 && selectedCategoryId != null && selectedWalletId != null && !isSaving
}
