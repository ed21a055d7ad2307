package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One category's budget for one month ("yyyy-MM"). reminderThreshold and lastNotifiedLevel are
 * percentages.
 */
@Entity(tableName = "budgets")
data class BudgetEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val categoryId: Long,
    val month: String,
    val amount: Long,
    val reminderThreshold: Int = 80,
    val lastNotifiedLevel: Int = 0
)
