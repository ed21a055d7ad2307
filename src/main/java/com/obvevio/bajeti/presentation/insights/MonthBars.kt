/*
 * One income/expense bar pair; InsightsState.isEmpty counts entries where both are zero as having
 * no data.
 */
package com.obvevio.bajeti.presentation.insights

data class MonthBars(val label: String, val income: Long, val expense: Long)
