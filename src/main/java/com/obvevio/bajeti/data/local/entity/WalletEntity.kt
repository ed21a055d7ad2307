package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * color is ARGB. provider is a code such as "MPESA", null for cash.
 */
@Entity(tableName = "wallets")
data class WalletEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val icon: String,
    val color: Int,
    val balance: Long = 0L,
    val provider: String?,
    val createdAt: Long,
    val isEnabled: Boolean = true
)
