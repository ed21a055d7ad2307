package com.obvevio.bajeti.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A notification as it was posted; timestamp is epoch milliseconds.
 */
@Entity(tableName = "notification_log")
data class NotificationLogEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val channelId: String,
    val title: String,
    val body: String,
    val timestamp: Long,
    val isRead: Boolean = false,
    val targetDestination: String?
)
