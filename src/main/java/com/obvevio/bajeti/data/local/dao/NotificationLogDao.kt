/*
 * Keeps the history of posted notifications and whether each has been read. The list and the
 * unread count are Flows, so they update after insert, markRead or markAllRead, which all write
 * this table.
 */
package com.obvevio.bajeti.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.obvevio.bajeti.data.local.entity.NotificationLogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationLogDao {

    /** Newest first. */
    @Query("SELECT * FROM notification_log ORDER BY timestamp DESC, id DESC")
    fun getAll(): Flow<List<NotificationLogEntity>>

    @Query("SELECT COUNT(*) FROM notification_log WHERE isRead = 0")
    fun getUnreadCount(): Flow<Int>

    @Insert
    suspend fun insert(e: NotificationLogEntity)

    @Query("UPDATE notification_log SET isRead = 1 WHERE id = :id")
    suspend fun markRead(id: Long)

    @Query("UPDATE notification_log SET isRead = 1 WHERE isRead = 0")
    suspend fun markAllRead()
}
