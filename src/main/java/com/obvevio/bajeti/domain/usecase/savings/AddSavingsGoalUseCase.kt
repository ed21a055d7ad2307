/*
 * Validates and saves a savings goal, creating it when id is 0 and otherwise rebuilding it over
 * the stored record. The input checks return localized failures before any repository access.
 * Everything after that runs inside runCatching, so repository exceptions also come back as a
 * failed Result, and a success carries the Long that upsert returns.
 */
package com.obvevio.bajeti.domain.usecase.savings

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.repository.SavingsRepository
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject

class AddSavingsGoalUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val savingsRepository: SavingsRepository,
    private val dateProvider: DateProvider,
) {
    suspend operator fun invoke(
        name: String,
        icon: String,
        targetAmount: Long,
        deadline: Instant?,
        id: Long = 0L,
    ): Result<Long> {
        if (name.isBlank()) {
            return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_goal_name)))
        }
        if (targetAmount <= 0L) {
            return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_valid_amount)))
        }
        return runCatching {
            // For an edit, currentAmount and createdAt are carried over from the stored goal so
            // saved progress survives. If the id is not found, they fall back to 0 and the current
            // time.
            val existing = if (id != 0L) savingsRepository.getById(id) else null
            val goal = SavingsGoal(
                id = id,
                name = name.trim(),
                icon = icon,
                targetAmount = targetAmount,
                currentAmount = existing?.currentAmount ?: 0L,
                deadline = deadline,
                createdAt = existing?.createdAt ?: dateProvider.now(),
            )
            savingsRepository.upsert(goal)
        }
    }
}
