/*
 * Defines the transactions table. Each row's categoryId must match an existing category id, and
 * that column is indexed, so the foreign-key check and lookups by category avoid scanning the
 * whole table.
 */
package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One income or expense row. type is a TransactionType name, date and updatedAt are epoch
 * milliseconds. A category that still has transactions cannot be deleted: the foreign key
 * restricts it and SQLite throws SQLiteConstraintException.
 */
@Entity(
    tableName = "transactions",
    foreignKeys = [
        ForeignKey(
            entity = CategoryEntity::class,
            parentColumns = ["id"],
            childColumns = ["categoryId"],
            onDelete = ForeignKey.RESTRICT
        )
    ],
    indices = [Index("categoryId")]
)
/**
 * walletId is 1 when no wallet is given. Unlike categoryId, it has no foreign key.
 */
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val amount: Long,
    val type: String,
    val categoryId: Long,
    val walletId: Long = 1L,
    val note: String?,
    val date: Long,
    val updatedAt: Long? = null
)
