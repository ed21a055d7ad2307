package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * type is "INCOME" or "EXPENSE". defaultKey names a built-in category (e.g. "food") and is null
 * for user-added ones.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val icon: String,
    val type: String,
    val colorHex: String? = null,
    val isDefault: Boolean = false,
    val defaultKey: String? = null
)
