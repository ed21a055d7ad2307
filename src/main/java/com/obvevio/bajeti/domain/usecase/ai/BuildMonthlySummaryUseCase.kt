/*
 * Assembles one month's financial snapshot for the assistant from transactions, categories, budget
 * progress, savings goals and open debts. invoke chooses between a cached copy and compute, and
 * compute reads a single value from each repository flow with first(), so the result is a
 * point-in-time snapshot rather than a live stream. The same month string goes to the date
 * provider, the budget use case and the cache lookup, so all of them must agree on its format.
 */
package com.obvevio.bajeti.domain.usecase.ai

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.RecentTransactionSummary
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.DebtRepository
import com.obvevio.bajeti.domain.repository.SavingsRepository
import com.obvevio.bajeti.domain.repository.SummaryCacheRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.domain.usecase.budget.GetBudgetProgressUseCase
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.presentation.common.util.displayName
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Builds the monthly summary the AI assistant grounds its answers in.
 *
 * Past months are read from the cache unless a refresh is forced; the current
 * month is always recomputed. Every computed summary is written back to the cache.
 */
class BuildMonthlySummaryUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val transactionRepository: TransactionRepository,
    private val categoryRepository: CategoryRepository,
    private val getBudgetProgress: GetBudgetProgressUseCase,
    private val savingsRepository: SavingsRepository,
    private val debtRepository: DebtRepository,
    private val summaryCache: SummaryCacheRepository,
    private val dateProvider: DateProvider
) {
    suspend operator fun invoke(month: String, forceRefresh: Boolean = false): AssistantMonthlySummary {
        val isCurrentMonth = month == dateProvider.currentMonthId()
        // A forced refresh skips the cache read but still overwrites the cached entry below.
        if (!forceRefresh && !isCurrentMonth) {
            // A null result means a cache miss, which falls through to compute.
            summaryCache.get(month)?.let { return it }
        }
        val summary = compute(month)
        // The current month is recomputed and rewritten on every call, stamped with the time in
        // epoch milliseconds.
        summaryCache.put(summary, dateProvider.now().toEpochMilli())
        return summary
    }

    private suspend fun compute(month: String): AssistantMonthlySummary {
        // Every transaction query below uses this one range, so all the figures describe the same
        // period.
        val range = dateProvider.monthRange(month)

        val income = transactionRepository.getTotalByType(TransactionType.INCOME, range).first()
        val expense = transactionRepository.getTotalByType(TransactionType.EXPENSE, range).first()

        // Index categories by id once and use it for both the spending breakdown
        // and recent transactions.
        val categoriesById = categoryRepository.getAllOnce().associateBy { it.id }

        val categoryTotals =
            transactionRepository.getCategoryTotals(TransactionType.EXPENSE, range).first()
        // Totals whose category id is no longer present are dropped. If two categories share a
        // display name, toMap keeps the amount that comes later.
        val byCategory = categoryTotals
            .mapNotNull { row -> categoriesById[row.categoryId]?.let { it.displayName(context) to row.amount } }
            .toMap()

        val budget = getBudgetProgress(month).first()
        val goals = savingsRepository.getAllOnce()
        // Settled debts are left out of both debt sums.
        val debts = debtRepository.getAllOnce().filter { !it.isSettled }

        // Takes the first 15 transactions in the order the repository returns them. daysAgo is
        // truncated to whole days, so a transaction 36 hours old gives 1.
        val recent = transactionRepository.getByDateRange(range).first().take(15).map { t ->
            val name = categoriesById[t.categoryId]?.let { it.displayName(context) }
                ?: context.getString(R.string.category_default_other)
            RecentTransactionSummary(
                category = name,
                amount = t.amount,
                isExpense = t.type == TransactionType.EXPENSE,
                daysAgo = Duration.between(t.date, dateProvider.now()).toDays()
            )
        }

        // A null total, which is what a month with no transactions of that type gives, becomes 0.
        return AssistantMonthlySummary(
            month = month,
            totalIncome = income ?: 0L,
            totalExpense = expense ?: 0L,
            byCategory = byCategory,
            budgetTotal = budget.totalBudget,
            budgetSpent = budget.totalSpent,
            savingsSaved = goals.sumOf { it.currentAmount },
            savingsTarget = goals.sumOf { it.targetAmount },
            savingsGoalCount = goals.size,
            debtOwedByMe = debts.filter { it.direction == DebtDirection.OWED_BY_ME }.sumOf { it.amount },
            debtOwedToMe = debts.filter { it.direction == DebtDirection.OWED_TO_ME }.sumOf { it.amount },
            recentTransactions = recent
        )
    }
}
