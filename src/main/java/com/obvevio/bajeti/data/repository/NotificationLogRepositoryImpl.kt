package com.obvevio.bajeti.data.repository

import com.obvevio.bajeti.data.local.dao.NotificationLogDao
import com.obvevio.bajeti.data.local.entity.NotificationLogEntity
import com.obvevio.bajeti.domain.model.NotificationLogEntry
import com.obvevio.bajeti.domain.repository.NotificationLogRepository
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NotificationLogRepositoryImpl @Inject constructor(
    private val dao: NotificationLogDao
) : NotificationLogRepository {

    override fun getAll(): Flow<List<NotificationLogEntry>> =
        dao.getAll().map { entities -> entities.map { it.toDomain() } }

    override fun getUnreadCount(): Flow<Int> = dao.getUnreadCount()

    /**
     * id and isRead are not passed, so the entity's constructor defaults supply them for each new
     * entry.
     */
    override suspend fun log(channelId: String, title: String, body: String, targetDestination: String?) {
        dao.insert(
            NotificationLogEntity(
                channelId = channelId,
                title = title,
                body = body,
                timestamp = System.currentTimeMillis(),
                targetDestination = targetDestination
            )
        )
    }

    override suspend fun markRead(id: Long) = dao.markRead(id)

    override suspend fun markAllRead() = dao.markAllRead()

    /**
     * For example, a stored timestamp of 1500 becomes the Instant 1.5 seconds after the epoch.
     */
    private fun NotificationLogEntity.toDomain() = NotificationLogEntry(
        id = id,
        channelId = channelId,
        title = title,
        body = body,
        timestamp = Instant.ofEpochMilli(timestamp),
        isRead = isRead,
        targetDestination = targetDestination
    )
}
