package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * deadline and createdAt are epoch milliseconds; deadline may be absent.
 */
@Entity(tableName = "savings_goals")
data class SavingsGoalEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val icon: String,
    val targetAmount: Long,
    val currentAmount: Long = 0L,
    val deadline: Long?,
    val createdAt: Long
)
