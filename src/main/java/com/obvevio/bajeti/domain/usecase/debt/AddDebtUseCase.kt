/*
 * Validates a debt's name and amount, then builds a Debt and returns the Long from the
 * repository's upsert, wrapped in a Result. Editing a nonzero id carries over the stored settled
 * flag, creation time and settlement transaction id.
 */
package com.obvevio.bajeti.domain.usecase.debt

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.repository.DebtRepository
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject

class AddDebtUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val debtRepository: DebtRepository,
    private val dateProvider: DateProvider
) {
    suspend operator fun invoke(
        personName: String,
        amount: Long,
        direction: DebtDirection,
        dueDate: Instant?,
        note: String?,
        id: Long = 0
    ): Result<Long> {
        // Validation failures come back as a failed Result with a localized message, before the
        // repository is touched.
        if (personName.isBlank()) return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_name)))
        if (amount <= 0) return Result.failure(IllegalArgumentException(context.getString(R.string.error_enter_valid_amount)))

        return runCatching {
            // An id of 0, or an id with no stored debt, gives settled false and createdAt now;
            // blank notes become null.
            val existing = if (id != 0L) debtRepository.getById(id) else null
            val newDebt = Debt(
                id = id,
                personName = personName.trim(),
                amount = amount,
                direction = direction,
                dueDate = dueDate,
                isSettled = existing?.isSettled ?: false,
                note = note?.trim()?.takeIf { it.isNotBlank() },
                createdAt = existing?.createdAt ?: dateProvider.now(),
                settlementTransactionId = existing?.settlementTransactionId
            )
            debtRepository.upsert(newDebt)
        }
    }
}
