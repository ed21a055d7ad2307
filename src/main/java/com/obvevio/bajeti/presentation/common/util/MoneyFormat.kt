package com.obvevio.bajeti.presentation.common.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Thousands separators, no decimal places: #,### groups digits in threes with no fractional part.
// Always Locale.US grouping so the separator stays "," regardless of device locale.
// `prefix` is the currency symbol (e.g. "Tsh").
private val groupingSymbols = DecimalFormatSymbols(Locale.US).apply { groupingSeparator = ',' }

/**
 * For example, 1234567 formats as "1,234,567", and a negative value keeps its leading "-".
 */
private val grouped = DecimalFormat("#,###", groupingSymbols)

fun Long.formatGrouped(): String = grouped.format(this)

fun Long.formatMoney(prefix: String = "Tsh"): String = "$prefix ${formatGrouped()}"

fun formatMoney(amount: Long): String = amount.formatMoney()

/** Format a signed money amount with explicit +/- prefix for display. */
fun Long.formatSignedMoney(isExpense: Boolean, prefix: String = "Tsh"): String {
    // The sign comes from isExpense, not from the value. A negative amount passed as an expense
    // prints as "-Tsh -500".
    val sign = if (isExpense) "-" else "+"
    return "$sign$prefix ${formatGrouped()}"
}
