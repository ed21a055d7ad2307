/*
 * Hilt entry point on the singleton component that lets code without injection, such as the
 * notification helper, obtain the notification log repository.
 */
package com.obvevio.bajeti.notification

import com.obvevio.bajeti.domain.repository.NotificationLogRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationLogEntryPoint {
    fun notificationLogRepository(): NotificationLogRepository
}
