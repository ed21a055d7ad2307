package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One cached summary per month ("yyyy-MM"); the *Json columns each hold a JSON object.
 */
@Entity(tableName = "monthly_summary_cache")
data class MonthlySummaryCacheEntity(
    @PrimaryKey val month: String,
    val totalIncome: Long,
    val totalExpense: Long,
    val byCategoryJson: String,
    val budgetTotal: Long,
    val budgetSpent: Long,
    val savingsProgressJson: String,
    val debtSummaryJson: String,
    val generatedAt: Long
)
