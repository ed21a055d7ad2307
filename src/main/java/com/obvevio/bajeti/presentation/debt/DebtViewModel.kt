/*
 * Turns the debts from getDebts into a DebtListState: each emission is split by direction, and
 * only unsettled amounts are summed per side. Add, settle and delete each launch one use-case call
 * in viewModelScope. They never write state themselves, so the UI changes only when getDebts emits
 * again. Only add reports failures, through its callback.
 */
package com.obvevio.bajeti.presentation.debt

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.usecase.debt.AddDebtUseCase
import com.obvevio.bajeti.domain.usecase.debt.DeleteDebtUseCase
import com.obvevio.bajeti.domain.usecase.debt.GetDebtsUseCase
import com.obvevio.bajeti.domain.usecase.debt.SettleDebtUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebtViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    getDebts: GetDebtsUseCase,
    private val addDebt: AddDebtUseCase,
    private val settleDebt: SettleDebtUseCase,
    private val deleteDebt: DeleteDebtUseCase
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps the upstream collected for 5 seconds after the last collector
     * leaves, so a short gap does not restart it. Until the first emission, collectors see an
     * empty DebtListState.
     */
    val state: StateFlow<DebtListState> = getDebts()
        .map { debts ->
            val byMe = debts.filter { it.direction == DebtDirection.OWED_BY_ME }
            val toMe = debts.filter { it.direction == DebtDirection.OWED_TO_ME }
            // The lists keep settled debts but the totals skip them. For example, toMe amounts of
            // 100 (unsettled) and 40 (settled) give a totalOwedToMe of 100.
            DebtListState(
                owedByMe = byMe,
                owedToMe = toMe,
                totalOwedByMe = byMe.filter { !it.isSettled }.sumOf { it.amount },
                totalOwedToMe = toMe.filter { !it.isSettled }.sumOf { it.amount }
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DebtListState())

    fun add(
        personName: String,
        amount: Long,
        direction: DebtDirection,
        dueDate: Instant?,
        note: String?,
        id: Long = 0L,
        onError: (String) -> Unit
    ) {
        viewModelScope.launch {
            // If the failure has no message, the generic error string is passed to onError
            // instead.
            addDebt(personName, amount, direction, dueDate, note, id)
                .onFailure { onError(it.message ?: context.getString(R.string.error_generic)) }
        }
    }

    fun setSettled(debt: Debt, settled: Boolean) {
        viewModelScope.launch { settleDebt(debt.id, settled) }
    }

    fun delete(debt: Debt) {
        viewModelScope.launch { deleteDebt(debt) }
    }
}
