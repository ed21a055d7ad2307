/*
 * Turns the user's stored records into a single JSON string and back, and can wipe them. backup
 * reads each repository once and puts one array per record kind under a fixed key. restore parses
 * and builds every model object first, then deletes and reinserts in an order that keeps category
 * references valid, and finally clears the summary cache. The private JSON helpers at the end let
 * missing arrays and nullable fields read back as empty lists and nulls.
 */
package com.obvevio.bajeti.domain.usecase.backup

import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.repository.BudgetRepository
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.DebtRepository
import com.obvevio.bajeti.domain.repository.SavingsRepository
import com.obvevio.bajeti.domain.repository.SummaryCacheRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import java.time.Instant
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes categories, transactions, budgets, savings goals and debts to one JSON object and reads
 * them back, ids included. Wallets are not part of a backup, and the summary cache is rebuilt
 * rather than saved.
 */
class BackupRestoreUseCase @Inject constructor(
    private val transactionRepository: TransactionRepository,
    private val categoryRepository: CategoryRepository,
    private val budgetRepository: BudgetRepository,
    private val savingsRepository: SavingsRepository,
    private val debtRepository: DebtRepository,
    private val summaryCacheRepository: SummaryCacheRepository,
) {
    /**
     * Instants are stored as epoch milliseconds and enums by name; a null field is left out.
     */
    suspend fun backup(): String = JSONObject()
        .put("categories", JSONArray(categoryRepository.getAllOnce().map { c ->
            JSONObject().put("id", c.id).put("name", c.name).put("icon", c.icon).put("type", c.type.name)
                .put("colorHex", c.colorHex).put("isDefault", c.isDefault).put("defaultKey", c.defaultKey)
        }))
        .put("transactions", JSONArray(transactionRepository.getAllOnce().map { t ->
            JSONObject().put("id", t.id).put("amount", t.amount).put("type", t.type.name)
                .put("categoryId", t.categoryId).put("walletId", t.walletId).put("note", t.note)
                .put("date", t.date.toEpochMilli()).put("updatedAt", t.updatedAt?.toEpochMilli())
        }))
        .put("budgets", JSONArray(budgetRepository.getAllOnce().map { b ->
            JSONObject().put("id", b.id).put("categoryId", b.categoryId).put("month", b.month)
                .put("amount", b.amount).put("reminderThreshold", b.reminderThreshold)
                .put("lastNotifiedLevel", b.lastNotifiedLevel)
        }))
        .put("savingsGoals", JSONArray(savingsRepository.getAllOnce().map { g ->
            JSONObject().put("id", g.id).put("name", g.name).put("icon", g.icon)
                .put("targetAmount", g.targetAmount).put("currentAmount", g.currentAmount)
                .put("deadline", g.deadline?.toEpochMilli()).put("createdAt", g.createdAt.toEpochMilli())
        }))
        .put("debts", JSONArray(debtRepository.getAllOnce().map { d ->
            JSONObject().put("id", d.id).put("personName", d.personName).put("amount", d.amount)
                .put("direction", d.direction.name).put("dueDate", d.dueDate?.toEpochMilli())
                .put("isSettled", d.isSettled).put("note", d.note).put("createdAt", d.createdAt.toEpochMilli())
                .put("settlementTransactionId", d.settlementTransactionId)
        }))
        .toString()

    /**
     * The whole text is parsed before anything is deleted, so broken JSON fails and leaves the
     * stored data as it was. Categories and transactions must be present; the other arrays may be
     * missing and then restore as empty. Wallet balances are left as they are.
     */
    suspend fun restore(json: String): Result<Unit> = runCatching {
        // JSONObject throws on malformed text, and runCatching turns that into a failed Result
        // before any delete has run.
        val root = JSONObject(json)
        // getJSONArray throws when the key is missing, so a backup without categories or
        // transactions is rejected; valueOf also throws on an unknown type name.
        val categories = root.getJSONArray("categories").mapObjects { o ->
            Category(
                id = o.getLong("id"), name = o.getString("name"), icon = o.getString("icon"),
                type = TransactionType.valueOf(o.getString("type")),
                colorHex = o.optStringOrNull("colorHex"), isDefault = o.optBoolean("isDefault"),
                defaultKey = o.optStringOrNull("defaultKey")
            )
        }
        // walletId falls back to 1 when the field is absent; the other ids, the amount and the
        // date must be present or getLong throws.
        val transactions = root.getJSONArray("transactions").mapObjects { o ->
            Transaction(
                id = o.getLong("id"), amount = o.getLong("amount"),
                type = TransactionType.valueOf(o.getString("type")),
                categoryId = o.getLong("categoryId"), walletId = o.optLong("walletId", 1L),
                note = o.optStringOrNull("note"), date = Instant.ofEpochMilli(o.getLong("date")),
                updatedAt = o.optInstantOrNull("updatedAt")
            )
        }
        // optJSONArray gives null for a missing key, which mapObjectsOrEmpty turns into an empty
        // list; a budget without the fields gets threshold 80 and last level 0.
        val budgets = root.optJSONArray("budgets").mapObjectsOrEmpty { o ->
            Budget(
                id = o.getLong("id"), categoryId = o.getLong("categoryId"), month = o.getString("month"),
                amount = o.getLong("amount"), reminderThreshold = o.optInt("reminderThreshold", 80),
                lastNotifiedLevel = o.optInt("lastNotifiedLevel", 0)
            )
        }
        val goals = root.optJSONArray("savingsGoals").mapObjectsOrEmpty { o ->
            SavingsGoal(
                id = o.getLong("id"), name = o.getString("name"), icon = o.getString("icon"),
                targetAmount = o.getLong("targetAmount"), currentAmount = o.optLong("currentAmount", 0L),
                deadline = o.optInstantOrNull("deadline"),
                createdAt = Instant.ofEpochMilli(o.getLong("createdAt"))
            )
        }
        // isNull is true for both a missing key and an explicit JSON null, so either restores as
        // no linked settlement transaction.
        val debts = root.optJSONArray("debts").mapObjectsOrEmpty { o ->
            Debt(
                id = o.getLong("id"), personName = o.getString("personName"), amount = o.getLong("amount"),
                direction = DebtDirection.valueOf(o.getString("direction")),
                dueDate = o.optInstantOrNull("dueDate"), isSettled = o.optBoolean("isSettled"),
                note = o.optStringOrNull("note"), createdAt = Instant.ofEpochMilli(o.getLong("createdAt")),
                settlementTransactionId = if (o.isNull("settlementTransactionId")) null else o.getLong("settlementTransactionId")
            )
        }
        // Transactions go before the categories they point to, and categories come back first.
        transactionRepository.deleteAll()
        budgetRepository.deleteAll()
        savingsRepository.deleteAll()
        debtRepository.deleteAll()
        categoryRepository.deleteAll()
        // Categories are inserted before the transactions and budgets that point to them by
        // categoryId.
        categoryRepository.insertAll(categories)
        transactionRepository.insertAll(transactions)
        budgetRepository.insertAll(budgets)
        savingsRepository.insertAll(goals)
        debtRepository.insertAll(debts)
        // Cleared last so no summary built from the replaced data remains.
        summaryCacheRepository.clear()
    }

    /**
     * Removes transactions, budgets, goals, debts and the user-added categories; the default
     * categories and the wallets stay.
     */
    suspend fun deleteAll() {
        // Same order as restore: records that reference categories go first, and then only the
        // non-default categories are removed.
        transactionRepository.deleteAll()
        budgetRepository.deleteAll()
        savingsRepository.deleteAll()
        debtRepository.deleteAll()
        categoryRepository.deleteCustom()
        // The cache is emptied because every record it was built from is gone.
        summaryCacheRepository.clear()
    }
}

/**
 * The result has exactly length() items; getJSONObject throws if an element is not an object,
 * which fails the whole restore.
 */
private inline fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T): List<T> =
    List(length()) { transform(getJSONObject(it)) }

/**
 * A null receiver, as optJSONArray returns for a missing key, gives an empty list.
 */
private inline fun <T> JSONArray?.mapObjectsOrEmpty(transform: (JSONObject) -> T): List<T> =
    this?.mapObjects(transform) ?: emptyList()

/**
 * Returns null for a missing key, a JSON null or an empty string, so a blank note, color or key
 * restores as null.
 */
internal fun JSONObject.optStringOrNull(key: String): String? =
    if (isNull(key)) null else optString(key, null)?.takeIf { it.isNotEmpty() }

/**
 * A missing or null key gives null; any other value must be epoch milliseconds as a number, or
 * getLong throws.
 */
private fun JSONObject.optInstantOrNull(key: String): Instant? =
    if (isNull(key)) null else Instant.ofEpochMilli(getLong(key))
