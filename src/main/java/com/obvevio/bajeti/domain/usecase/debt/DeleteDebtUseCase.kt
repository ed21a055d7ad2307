/*
 * Passes the given debt straight to the repository's delete, with no checks and no result.
 */
package com.obvevio.bajeti.domain.usecase.debt

import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.repository.DebtRepository
import javax.inject.Inject

class DeleteDebtUseCase @Inject constructor(
    private val debtRepository: DebtRepository
) {
    suspend operator fun invoke(debt: Debt) {
        debtRepository.delete(debt)
    }
}
