/*
 * Builds and posts app notifications and records each one in the notification log. The extension
 * function checks the notification permission and wraps a launch of MainActivity, optionally
 * carrying a target route, in a PendingIntent. It picks a priority from the channel and posts the
 * notification if allowed. It then logs on a file-level IO scope, fetching the repository through
 * a Hilt entry point since these functions have no injected fields. The top-level overload only
 * forwards to the extension.
 */
package com.obvevio.bajeti.notification

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.obvevio.bajeti.MainActivity
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.repository.NotificationLogRepository
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Summaries get low priority and smart tips get default priority; every other channel, reminders
 * included, gets high priority.
 */
private fun priorityForChannel(channelId: String): Int = when (channelId) {
    BajetiNotificationChannels.SUMMARIES -> NotificationCompat.PRIORITY_LOW
    BajetiNotificationChannels.SMART_TIPS -> NotificationCompat.PRIORITY_DEFAULT
    else -> NotificationCompat.PRIORITY_HIGH
}

fun Context.postBajetiNotification(
    channelId: String,
    notificationId: Int,
    title: String,
    text: String,
    targetDestination: String? = null
) {
    // Below Android 13 this runtime permission does not exist, so it counts as granted.
    val hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
        PackageManager.PERMISSION_GRANTED

    val intent = Intent(this, MainActivity::class.java).apply {
        // CLEAR_TASK together with NEW_TASK starts a fresh task and discards any existing activity
        // stack of the app.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        targetDestination?.let { route -> putExtra("target_destination", route) }
    }
    // The notification id is the request code, so each notification keeps its own PendingIntent
    // and target_destination; FLAG_UPDATE_CURRENT swaps in new extras when an id is reposted.
    val pendingIntent = PendingIntent.getActivity(
        this,
        notificationId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val priority = priorityForChannel(channelId)
    val notification = NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.ic_stat_bajeti)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setPriority(priority)
        .setDefaults(if (priority == NotificationCompat.PRIORITY_LOW) 0 else NotificationCompat.DEFAULT_ALL)
        .build()

    // Without permission nothing is shown, but the log entry below is still written.
    if (hasPermission) {
        try {
            NotificationManagerCompat.from(this).notify(notificationId, notification)
        } catch (e: SecurityException) {
        }
    }

    val appContext = applicationContext
    // Logging runs in the background, and runCatching swallows any failure, including a failure to
    // obtain the repository. SupervisorJob keeps one failed launch from cancelling the shared
    // scope.
    notificationLogScope.launch {
        runCatching {
            val repository: NotificationLogRepository = EntryPointAccessors.fromApplication(
                appContext,
                NotificationLogEntryPoint::class.java
            ).notificationLogRepository()
            repository.log(channelId, title, text, targetDestination)
        }
    }
}

/**
 * JvmName gives this overload a JVM name apart from the extension's, whose compiled static
 * signature would otherwise be identical.
 */
@JvmName("postBajetiNotificationFor")
fun postBajetiNotification(
    context: Context,
    channelId: String,
    notificationId: Int,
    title: String,
    body: String,
    targetDestination: String? = null
) = context.postBajetiNotification(channelId, notificationId, title, body, targetDestination)

/**
 * This scope is never cancelled, so log writes outlive whichever caller posted the notification.
 */
private val notificationLogScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
