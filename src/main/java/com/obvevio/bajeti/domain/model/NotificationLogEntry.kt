package com.obvevio.bajeti.domain.model

import java.time.Instant

/**
 * A logged notification entry.
 * [isRead] tells whether the entry has been read; [targetDestination] may be null.
 */
data class NotificationLogEntry(
    val id: Long,
    val channelId: String,
    val title: String,
    val body: String,
    val timestamp: Instant,
    val isRead: Boolean,
    val targetDestination: String?
)
