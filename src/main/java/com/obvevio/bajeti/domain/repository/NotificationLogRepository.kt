/*
 * Declares storage for notification entries: log adds one, two Flows expose the list and unread
 * count, and the mark calls set read state.
 */
package com.obvevio.bajeti.domain.repository

import com.obvevio.bajeti.domain.model.NotificationLogEntry
import kotlinx.coroutines.flow.Flow

interface NotificationLogRepository {
    suspend fun log(channelId: String, title: String, body: String, targetDestination: String?)
    fun getAll(): Flow<List<NotificationLogEntry>>
    fun getUnreadCount(): Flow<Int>
    suspend fun markRead(id: Long)
    suspend fun markAllRead()
}
