/*
 * Exposes the repository's stream of all savings goals unchanged, so collectors receive whatever
 * lists getAll emits over time.
 */
package com.obvevio.bajeti.domain.usecase.savings

import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.repository.SavingsRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetSavingsGoalsUseCase @Inject constructor(private val savingsRepository: SavingsRepository) {
    operator fun invoke(): Flow<List<SavingsGoal>> = savingsRepository.getAll()
}
