/*
 * Exposes the repository's stream of all debts as a Flow, so collectors receive each emitted list.
 */
package com.obvevio.bajeti.domain.usecase.debt

import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.repository.DebtRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetDebtsUseCase @Inject constructor(
    private val debtRepository: DebtRepository
) {
    operator fun invoke(): Flow<List<Debt>> = debtRepository.getAll()
}
