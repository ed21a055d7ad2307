package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * direction is a DebtDirection name. settlementTransactionId links the transaction written when
 * the debt was settled.
 */
@Entity(tableName = "debts")
data class DebtEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val personName: String,
    val amount: Long,
    val direction: String,
    val dueDate: Long?,
    val isSettled: Boolean = false,
    val note: String?,
    val createdAt: Long,
    val settlementTransactionId: Long? = null
)
