package com.obvevio.bajeti.domain.usecase.debt

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.DebtRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.util.DateProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Marks a debt settled / not-settled. When it is newly settled, an income or expense entry
 * is recorded on today's date so balances update; un-settling removes that entry. Uses the
 * category with the default key "other" for the balance entry.
 */
class SettleDebtUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val debtRepository: DebtRepository,
    private val transactionRepository: TransactionRepository,
    private val categoryRepository: CategoryRepository,
    private val dateProvider: DateProvider
) {
    /**
     * A missing debt and repository errors come back as Result.failure, not thrown.
     */
    suspend operator fun invoke(id: Long, settled: Boolean): Result<Unit> = runCatching {
        val debt = debtRepository.getById(id) ?: throw Exception(context.getString(R.string.error_debt_not_found))

        // Starts from the stored entry so a call that changes nothing keeps the link.
        var entryId: Long? = debt.settlementTransactionId
        // Only a real change of state creates or removes an entry.
        if (settled && !debt.isSettled) {
            // Record income/expense equal to the debt amount, on today's date, with the
            // settlement note plus the debt's own note in parentheses, if any.
            // Skip if an entry already exists for this debt.
            if (entryId == null) {
                val otherCategory = categoryRepository.getByDefaultKey("other")
                // Without an "other" category the debt is still marked settled, with no entry id.
                if (otherCategory != null) {
                    val baseNote = context.getString(R.string.debt_settlement_note, debt.personName)
                    val suffix = debt.note?.let { " ($it)" } ?: ""
                    val txNote = baseNote + suffix
                    // OWED_BY_ME becomes an expense, anything else income; the returned id links
                    // the entry.
                    entryId = transactionRepository.upsert(
                        Transaction(
                            amount = debt.amount,
                            type = if (debt.direction == DebtDirection.OWED_BY_ME) TransactionType.EXPENSE else TransactionType.INCOME,
                            categoryId = otherCategory.id,
                            note = txNote,
                            date = dateProvider.now()
                        )
                    )
                }
            }
        } else if (!settled && debt.isSettled) {
            // The stored entry is deleted, so its wallet balance change is reversed too.
            debt.settlementTransactionId?.let { txId ->
                transactionRepository.getById(txId)?.let { transactionRepository.delete(it) }
            }
            entryId = null
        }
        // Written last, so if creating or deleting the entry throws, the settled state stays
        // unchanged.
        debtRepository.setSettled(id, settled, entryId)
    }
}
