/*
 * Holds the add-transaction form state in one StateFlow and turns it into a saved Transaction. On
 * creation, two coroutines feed that state. One fills the wallet list and picks the first wallet
 * if none is selected. The other reloads categories whenever the type changes, keeping the
 * selected category only if the new list still has it. The setters each copy one field into the
 * state, and save checks canSave, marks saving, builds the transaction and reports through the
 * callbacks it was given.
 */
package com.obvevio.bajeti.presentation.addtransaction

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.WalletRepository
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase
import com.obvevio.bajeti.domain.usecase.transaction.AddTransactionUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddTransactionViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val addTransaction: AddTransactionUseCase,
    private val getCategories: GetCategoriesUseCase,
    private val walletRepository: WalletRepository,
    dateProvider: DateProvider,
) : ViewModel() {

    /**
     * Captured once at construction, so reset returns to this same instant rather than the time of
     * the reset.
     */
    private val initialDate = dateProvider.now()

    private val _state = MutableStateFlow(AddTransactionState(date = initialDate))
    val state: StateFlow<AddTransactionState> = _state.asStateFlow()

    init {
        // Load wallets
        viewModelScope.launch {
            walletRepository.getAll().collect { wallets ->
                _state.update { s ->
                    s.copy(
                        wallets = wallets,
                        selectedWalletId = s.selectedWalletId ?: wallets.firstOrNull()?.id,
                    )
                }
            }
        }
        // Load categories whenever type changes
        viewModelScope.launch {
            // distinctUntilChanged stops every other state update, including the category update
            // below, from reloading categories. flatMapLatest drops the previous type's category
            // flow when the type changes.
            _state
                .map { it.type }
                .distinctUntilChanged()
                .flatMapLatest { getCategories.byType(it) }
                .collect { cats ->
                    _state.update { s ->
                        val keep = cats.any { c -> c.id == s.selectedCategoryId }
                        s.copy(
                            categories = cats,
                            selectedCategoryId = if (keep) s.selectedCategoryId else cats.firstOrNull()?.id,
                        )
                    }
                }
        }
    }

    /** Resets the form, keeping the type, categories and wallets. */
    fun reset() {
        // Amount, note and the other fields fall back to their defaults. The category resets to
        // the first in the list, and the wallet stays as chosen or falls back to the first one.
        _state.update { s ->
            AddTransactionState(
                type = s.type,
                categories = s.categories,
                wallets = s.wallets,
                selectedWalletId = s.selectedWalletId,
                date = initialDate,
            ).copy(
                selectedCategoryId = s.categories.firstOrNull()?.id,
                selectedWalletId = s.selectedWalletId ?: s.wallets.firstOrNull()?.id,
            )
        }
    }

    fun setType(type: TransactionType)     = _state.update { it.copy(type = type) }
    /**
     * Any amount set, zero included, marks the field as touched.
     */
    fun setAmount(amount: Long)            = _state.update { it.copy(amount = amount, amountTouched = true) }
    fun selectCategory(id: Long)           = _state.update { it.copy(selectedCategoryId = id) }
    fun selectWallet(id: Long)             = _state.update { it.copy(selectedWalletId = id) }
    fun setNote(note: String)              = _state.update { it.copy(note = note) }
    /**
     * Sets the selected date. [save] replaces its time of day with the
     * current time.
     */
    fun setDate(date: Instant)             = _state.update { it.copy(date = date) }

    fun save(onSuccess: () -> Unit, onError: (String) -> Unit) {
        // The state is read once here, so edits made while the save runs are not included.
        val s = _state.value
        // A call with canSave false only marks the amount as touched, so its error shows, and
        // returns without saving.
        if (!s.canSave) {
            _state.update { it.copy(amountTouched = true) }
            return
        }
        // isSaving is set before the launch and cleared in both result branches below.
        _state.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            // Keep the selected date but use the current time of day.
            val now = Instant.now()
            // A date picked at midnight and saved at 14:05:30 becomes 14:05:30 on that day in the
            // system zone. The selected instant's nanoseconds are left unchanged.
            val withTime = s.date
                .atZone(ZoneId.systemDefault())
                .withHour(now.atZone(ZoneId.systemDefault()).hour)
                .withMinute(now.atZone(ZoneId.systemDefault()).minute)
                .withSecond(now.atZone(ZoneId.systemDefault()).second)
                .toInstant()
            addTransaction(
                Transaction(
                    amount     = s.amount,
                    type       = s.type,
                    categoryId = s.selectedCategoryId!!,
                    walletId   = s.selectedWalletId!!,
                    note       = s.note.trim().ifBlank { null },
                    date       = withTime,
                )
            ).fold(
                onSuccess = {
                    _state.update { it.copy(isSaving = false) }
                    onSuccess()
                },
                onFailure = { e ->
                    _state.update { it.copy(isSaving = false) }
                    onError(e.message ?: context.getString(R.string.transaction_save_error))
                },
            )
        }
    }
}
