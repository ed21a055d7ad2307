/*
 * Deletes the given savings goal by handing it straight to the repository, with no checks and no
 * Result wrapping.
 */
package com.obvevio.bajeti.domain.usecase.savings

import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.repository.SavingsRepository
import javax.inject.Inject

class DeleteSavingsGoalUseCase @Inject constructor(
    private val savingsRepository: SavingsRepository,
) {
    suspend operator fun invoke(goal: SavingsGoal) {
        savingsRepository.delete(goal)
    }
}
