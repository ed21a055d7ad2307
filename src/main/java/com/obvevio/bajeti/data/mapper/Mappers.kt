/*
 * Converts between Room entity rows and domain models in both directions, one extension pair per
 * type. Each entity stores time as epoch milliseconds and enums as their name strings. Each domain
 * model uses Instant and enum values instead. Nullable times stay null both ways. The monthly
 * summary cache also packs its category totals, savings progress and debt totals into JSON text
 * columns, and the read side parses them back.
 */
package com.obvevio.bajeti.data.mapper

import com.obvevio.bajeti.data.local.entity.BudgetEntity
import com.obvevio.bajeti.data.local.entity.CategoryEntity
import com.obvevio.bajeti.data.local.entity.DebtEntity
import com.obvevio.bajeti.data.local.entity.MonthlySummaryCacheEntity
import com.obvevio.bajeti.data.local.entity.SavingsGoalEntity
import com.obvevio.bajeti.data.local.entity.TransactionEntity
import com.obvevio.bajeti.data.local.entity.WalletEntity
import com.obvevio.bajeti.domain.model.AssistantMonthlySummary
import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.model.Wallet
import org.json.JSONObject
import java.time.Instant

/**
 * TransactionType.valueOf throws IllegalArgumentException if the stored type string is not an
 * exact constant name, so renaming an enum constant breaks reading existing rows. A null updatedAt
 * stays null rather than becoming an epoch-zero Instant.
 */
fun TransactionEntity.toDomain() = Transaction(
    id = id, amount = amount, type = TransactionType.valueOf(type),
    categoryId = categoryId, walletId = walletId, note = note,
    date = Instant.ofEpochMilli(date),
    updatedAt = updatedAt?.let { Instant.ofEpochMilli(it) }
)

/**
 * The type is written with name, which is the inverse of valueOf on the read side, so the stored
 * string must stay in step with the enum constants.
 */
fun Transaction.toEntity() = TransactionEntity(
    id = id, amount = amount, type = type.name, categoryId = categoryId,
    walletId = walletId, note = note, date = date.toEpochMilli(),
    updatedAt = updatedAt?.toEpochMilli()
)

/**
 * Fields are copied one for one except createdAt, which goes from epoch milliseconds to an
 * Instant.
 */
fun WalletEntity.toDomain() = Wallet(
    id = id, name = name, icon = icon, color = color,
    balance = balance, provider = provider,
    createdAt = Instant.ofEpochMilli(createdAt), isEnabled = isEnabled
)

fun Wallet.toEntity() = WalletEntity(
    id = id, name = name, icon = icon, color = color,
    balance = balance, provider = provider,
    createdAt = createdAt.toEpochMilli(), isEnabled = isEnabled
)

/**
 * Like transactions, the category type is read with valueOf and throws on any unknown string.
 */
fun CategoryEntity.toDomain() = Category(
    id = id, name = name, icon = icon,
    type = TransactionType.valueOf(type),
    colorHex = colorHex, isDefault = isDefault, defaultKey = defaultKey
)

fun Category.toEntity() = CategoryEntity(
    id = id, name = name, icon = icon, type = type.name,
    colorHex = colorHex, isDefault = isDefault, defaultKey = defaultKey
)

/**
 * Budget fields carry no time or enum conversion, so the two directions are plain field copies.
 */
fun BudgetEntity.toDomain() = Budget(
    id = id, categoryId = categoryId, month = month,
    amount = amount, reminderThreshold = reminderThreshold,
    lastNotifiedLevel = lastNotifiedLevel
)

fun Budget.toEntity() = BudgetEntity(
    id = id, categoryId = categoryId, month = month,
    amount = amount, reminderThreshold = reminderThreshold,
    lastNotifiedLevel = lastNotifiedLevel
)

/**
 * The deadline is optional and stays null when absent, but createdAt is required and always
 * converted.
 */
fun SavingsGoalEntity.toDomain() = SavingsGoal(
    id = id, name = name, icon = icon, targetAmount = targetAmount,
    currentAmount = currentAmount,
    deadline = deadline?.let { Instant.ofEpochMilli(it) },
    createdAt = Instant.ofEpochMilli(createdAt)
)

fun SavingsGoal.toEntity() = SavingsGoalEntity(
    id = id, name = name, icon = icon, targetAmount = targetAmount,
    currentAmount = currentAmount, deadline = deadline?.toEpochMilli(),
    createdAt = createdAt.toEpochMilli()
)

/**
 * Both direction and type use valueOf on the stored name, so an unrecognised direction string
 * throws instead of being skipped.
 */
fun DebtEntity.toDomain() = Debt(
    id = id, personName = personName, amount = amount,
    direction = DebtDirection.valueOf(direction),
    dueDate = dueDate?.let { Instant.ofEpochMilli(it) },
    isSettled = isSettled, note = note,
    createdAt = Instant.ofEpochMilli(createdAt),
    settlementTransactionId = settlementTransactionId
)

fun Debt.toEntity() = DebtEntity(
    id = id, personName = personName, amount = amount,
    direction = direction.name, dueDate = dueDate?.toEpochMilli(),
    isSettled = isSettled, note = note, createdAt = createdAt.toEpochMilli(),
    settlementTransactionId = settlementTransactionId
)

fun MonthlySummaryCacheEntity.toDomain(): AssistantMonthlySummary {
    // The JSONObject constructor throws JSONException on malformed text, so a corrupted cache row
    // fails the whole conversion.
    val catObj = JSONObject(byCategoryJson)
    // Each key becomes a category entry with its value read by getLong, which throws if that value
    // cannot be read as a long; for example {"5":1200} gives a map of "5" to 1200.
    val byCategory = catObj.keys().asSequence().associateWith { catObj.getLong(it) }
    // optLong and optInt below fall back to 0 when a key is missing. For example, {"saved":500}
    // gives saved 500, target 0 and count 0.
    val savings = JSONObject(savingsProgressJson)
    val debts = JSONObject(debtSummaryJson)
    return AssistantMonthlySummary(
        month = month,
        totalIncome = totalIncome, totalExpense = totalExpense,
        byCategory = byCategory,
        budgetTotal = budgetTotal, budgetSpent = budgetSpent,
        savingsSaved = savings.optLong("saved", 0),
        savingsTarget = savings.optLong("target", 0),
        savingsGoalCount = savings.optInt("count", 0),
        debtOwedByMe = debts.optLong("owedByMe", 0),
        debtOwedToMe = debts.optLong("owedToMe", 0)
    )
}

/**
 * byCategory is written as one JSON object keyed by the map's keys. Key order is not kept after a
 * round trip. generatedAt has no field in the domain model, so the caller supplies it.
 */
fun AssistantMonthlySummary.toEntity(generatedAt: Long) = MonthlySummaryCacheEntity(
    month = month,
    totalIncome = totalIncome, totalExpense = totalExpense,
    byCategoryJson = JSONObject(byCategory).toString(),
    budgetTotal = budgetTotal, budgetSpent = budgetSpent,
    savingsProgressJson = JSONObject()
        .put("saved", savingsSaved).put("target", savingsTarget)
        .put("count", savingsGoalCount).toString(),
    debtSummaryJson = JSONObject()
        .put("owedByMe", debtOwedByMe).put("owedToMe", debtOwedToMe).toString(),
    generatedAt = generatedAt
)
