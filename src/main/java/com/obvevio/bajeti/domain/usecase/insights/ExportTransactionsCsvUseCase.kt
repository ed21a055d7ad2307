/*
 * Builds one CSV string from all categories and all transactions, each loaded once, with a
 * localized header followed by one row per transaction. Categories are indexed by id so each row's
 * category lookup is a map access, and every field is passed through escapeCsv before joining.
 */
package com.obvevio.bajeti.domain.usecase.insights

import android.content.Context
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.repository.CategoryRepository
import com.obvevio.bajeti.domain.repository.TransactionRepository
import com.obvevio.bajeti.presentation.common.util.displayName
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Builds a CSV of all transactions:
 * `date,type,category,amount,note`
 */
class ExportTransactionsCsvUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val transactionRepository: TransactionRepository,
    private val categoryRepository: CategoryRepository,
) {
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    suspend operator fun invoke(): String {
        val categoriesById = categoryRepository.getAllOnce().associateBy { category -> category.id }
        val transactions = transactionRepository.getAllOnce()
        // Dates are formatted in the device's current default zone, so the same data can export
        // different clock times under different zone settings.
        val zone = ZoneId.systemDefault()

        val header = listOf(
            context.getString(R.string.csv_col_date),
            context.getString(R.string.csv_col_type),
            context.getString(R.string.csv_col_category),
            context.getString(R.string.csv_col_amount),
            context.getString(R.string.csv_col_note),
        ).joinToString(",")

        val rows = transactions.map { transaction ->
            val date = dateFormat.format(transaction.date.atZone(zone))
            // Any type whose name is not INCOME is labelled as an expense.
            val type = context.getString(
                if (transaction.type.name == "INCOME") R.string.insights_income
                else R.string.insights_expense
            )
            // If no loaded category has this categoryId, the row uses the localized default
            // category label.
            val category = categoriesById[transaction.categoryId]?.displayName(context)
                ?: context.getString(R.string.category_default_other)
            val amount = transaction.amount.toString()
            // A null note becomes an empty field.
            val note = transaction.note ?: ""
            listOf(date, type, category, amount, note).joinToString(",") { it.escapeCsv() }
        }

        // The header is always the first line, so with no transactions the result is the header
        // alone; lines use a bare newline with none trailing.
        return (listOf(header) + rows).joinToString("\n")
    }

    /**
     * Quotes a value only if it holds a comma, quote or newline, doubling inner quotes: say "hi"
     * becomes "say ""hi""".
     */
    private fun String.escapeCsv(): String =
        if (any { it == ',' || it == '"' || it == '\n' }) "\"${replace("\"", "\"\"")}\""
        else this
}
