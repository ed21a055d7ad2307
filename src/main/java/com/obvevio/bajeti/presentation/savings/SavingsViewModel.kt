/*
 * Holds the savings screen's goal list and forwards add, contribute and delete actions to their
 * use cases. Each action runs in viewModelScope, so it keeps going after the calling screen leaves
 * but stops when the ViewModel is cleared. Add and contribute report a failure through onError,
 * using the exception message or else a localized generic one.
 */
package com.obvevio.bajeti.presentation.savings

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.usecase.savings.AddSavingsGoalUseCase
import com.obvevio.bajeti.domain.usecase.savings.ContributeToSavingsUseCase
import com.obvevio.bajeti.domain.usecase.savings.DeleteSavingsGoalUseCase
import com.obvevio.bajeti.domain.usecase.savings.GetSavingsGoalsUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SavingsViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    getSavingsGoals: GetSavingsGoalsUseCase,
    private val addSavingsGoal: AddSavingsGoalUseCase,
    private val contributeToSavings: ContributeToSavingsUseCase,
    private val deleteSavingsGoal: DeleteSavingsGoalUseCase
) : ViewModel() {

    /**
     * The list starts empty, and collection continues for five seconds after the last subscriber
     * leaves, so a brief gap such as a rotation does not restart the query.
     */
    val goals: StateFlow<List<SavingsGoal>> = getSavingsGoals()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The id defaults to 0 and is passed to the use case unchanged, as is a null deadline.
     */
    fun addGoal(name: String, icon: String, target: Long, deadline: Instant?, id: Long = 0, onError: (String) -> Unit) {
        viewModelScope.launch {
            addSavingsGoal(name, icon, target, deadline, id)
                .onFailure { onError(it.message ?: context.getString(R.string.error_generic)) }
        }
    }

    fun contribute(goalId: Long, amount: Long, onError: (String) -> Unit) {
        viewModelScope.launch {
            contributeToSavings(goalId, amount)
                .onFailure { onError(it.message ?: context.getString(R.string.error_generic)) }
        }
    }

    fun delete(goal: SavingsGoal) {
        viewModelScope.launch { deleteSavingsGoal(goal) }
    }
}
