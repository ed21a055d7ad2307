/*
 * Feeds the categories screen with this month's category lists and activity, and runs add, edit
 * and delete. The state flow combines all categories with expense and income totals for one month,
 * splits categories by type and maps each category id to its amount. A selected-id flow drives the
 * analytics flow. Writes run in viewModelScope and report failures only through the caller's
 * onError.
 */
package com.obvevio.bajeti.presentation.categories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.CategoryAnalytics
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.usecase.category.AddCategoryUseCase
import com.obvevio.bajeti.domain.usecase.category.DeleteCategoryUseCase
import com.obvevio.bajeti.domain.usecase.category.EditCategoryUseCase
import com.obvevio.bajeti.domain.usecase.category.GetCategoriesUseCase
import com.obvevio.bajeti.domain.usecase.category.GetCategoryAnalyticsUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    getCategories: GetCategoriesUseCase,
    private val addCategory: AddCategoryUseCase,
    private val editCategory: EditCategoryUseCase,
    private val deleteCategory: DeleteCategoryUseCase,
    private val getCategoryAnalytics: GetCategoryAnalyticsUseCase,
    private val transactionRepository: TransactionRepository,
    private val dateProvider: DateProvider
) : ViewModel() {

    /**
     * Null means no category is selected; only selectCategoryForAnalytics writes it.
     */
    private val _selectedCategoryId = MutableStateFlow<Long?>(null)

    val analytics: StateFlow<CategoryAnalytics?> = _selectedCategoryId
        .flatMapLatest { id ->
            if (id == null) {
                flowOf(null)
            } else {
                getCategoryAnalytics(id)
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        )

    val state: StateFlow<CategoryListState> = run {
        // The range is computed once at construction, so totals stay on that month for the
        // ViewModel's lifetime.
        val range = dateProvider.monthRange(dateProvider.currentMonthId())
        combine(
            getCategories(),
            transactionRepository.getCategoryTotals(TransactionType.EXPENSE, range),
            transactionRepository.getCategoryTotals(TransactionType.INCOME, range)
        ) { categories, expenseTotals, incomeTotals ->
            CategoryListState(
                expense = categories.filter { it.type == TransactionType.EXPENSE },
                income = categories.filter { it.type == TransactionType.INCOME },
                activityByCategoryId = (expenseTotals + incomeTotals).associate { it.categoryId to it.amount }
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = CategoryListState()
    )

    fun save(
        name: String,
        icon: String,
        colorHex: String?,
        type: TransactionType,
        id: Long = 0L,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            // An id of 0 marks a new category; map { } drops the added value so both branches
            // yield a Result of Unit.
            val result = if (id == 0L) {
                addCategory(
                    Category(
                        name = name.trim(),
                        icon = icon,
                        type = type,
                        colorHex = colorHex
                    )
                ).map { }
            } else {
                // Only categories already in state.value can be edited; before the first emission
                // both lists are empty, so any edit fails.
                val existing = state.value.expense.plus(state.value.income)
                    .firstOrNull { it.id == id }
                if (existing == null) {
                    Result.failure(IllegalStateException(context.getString(R.string.error_generic)))
                } else {
                    editCategory(existing, name, icon, colorHex)
                }
            }
            result.exceptionOrNull()?.let {
                // A failure without a message falls back to the generic error string.
                onError(it.message ?: context.getString(R.string.error_generic))
            }
        }
    }

    fun delete(category: Category, onError: (String) -> Unit) {
        viewModelScope.launch {
            deleteCategory(category).exceptionOrNull()?.let {
                onError(it.message ?: context.getString(R.string.error_generic))
            }
        }
    }

    fun selectCategoryForAnalytics(categoryId: Long?) {
        // Setting null makes the analytics flow emit null.
        _selectedCategoryId.value = categoryId
    }
}
