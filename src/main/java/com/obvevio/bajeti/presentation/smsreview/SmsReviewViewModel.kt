/*
 * Backs an SMS review screen by exposing expense and income categories as state flows, suggesting
 * a category for a parsed SMS hint, and saving the reviewed entry as a transaction. Each category
 * flow runs while collected and stops five seconds after its last collector leaves, holding an
 * empty list until the first emission. Callers pass whichever list fits the transaction type to
 * resolveHintCategoryId; save runs on viewModelScope and reports back through callbacks.
 */
package com.obvevio.bajeti.presentation.smsreview

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.SmsCategoryHint
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase
import com.obvevio.bajeti.domain.usecase.transaction.AddTransactionUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SmsReviewViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val addTransaction: AddTransactionUseCase,
    getCategories: GetCategoriesUseCase
) : ViewModel() {

    val expenseCategories: StateFlow<List<Category>> =
        getCategories.byType(TransactionType.EXPENSE)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val incomeCategories: StateFlow<List<Category>> =
        getCategories.byType(TransactionType.INCOME)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // Maps an SMS hint to the first category whose name contains the matching keyword.
    fun resolveHintCategoryId(hint: SmsCategoryHint, categories: List<Category>): Long? {
        // Matching is a case-insensitive substring test, so WATER picks the first category whose
        // name contains "maji" in any case.
        val needle = when (hint) {
            SmsCategoryHint.LUKU -> "Umeme"
            SmsCategoryHint.AIRTIME,
            SmsCategoryHint.DATA -> "Data"
            SmsCategoryHint.WATER -> "Maji"
            // These hints have no keyword, so no category is suggested.
            SmsCategoryHint.WITHDRAW,
            SmsCategoryHint.FEE,
            SmsCategoryHint.NONE -> return null
        }
        // Null also results from an empty list, as before the category flow first emits.
        return categories.firstOrNull { it.name.contains(needle, ignoreCase = true) }?.id
    }

    fun save(
        amount: Long,
        type: TransactionType,
        categoryId: Long,
        note: String?,
        date: Instant,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            val transaction = Transaction(
                amount = amount,
                type = type,
                categoryId = categoryId,
                note = note?.trim()?.takeIf { it.isNotBlank() },
                date = date
            )
            addTransaction(transaction)
                .onSuccess { onSuccess() }
                .onFailure { onError(it.message ?: context.getString(R.string.transaction_save_error)) }
        }
    }
}
