/*
 * Shows the notification log in a half-screen sheet. It reads entries from
 * NotificationCenterViewModel and sends mark-read calls back to it. Entries are split into a
 * smart-tips section and a section for everything else, and each section is drawn only when it has
 * entries. The sheet never navigates by itself: it hands the entry's target string to onNavigate
 * and then asks to be dismissed.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.NotificationLogEntry
import com.obvevio.bajeti.notification.BajetiNotificationChannels
import com.obvevio.bajeti.presentation.common.util.formatRelativeTime

/**
 * The notification centre: smart tips first, then the rest. Tapping an entry marks it read and,
 * when it has a target, goes there and closes the sheet.
 */
@Composable
fun NotificationSheet(
    onDismiss: () -> Unit,
    onNavigate: (String) -> Unit,
    viewModel: NotificationCenterViewModel = hiltViewModel()
) {
    val entries by viewModel.entries.collectAsStateWithLifecycle()
    HalfScreenSheet(
        onDismiss = onDismiss,
        title = stringResource(R.string.nav_notifications),
        trailingContent = {
            if (entries.any { !it.isRead }) {
                // The mark-all button shows only while some entry is unread, so it goes away once
                // the log reports every entry as read.
                TextButton(onClick = viewModel::markAllRead) { Text(stringResource(R.string.mark_all_read)) }
            }
        }
    ) {
        // With no entries, both sections below are filtered out, so the empty state is the only
        // content.
        if (entries.isEmpty()) {
            EmptyState(
                icon = "🔔",
                title = stringResource(R.string.notifications_empty_title),
                subtitle = stringResource(R.string.notifications_empty_subtitle)
            )
        }
        // partition keeps each list in the order of entries, so the order given by the view model
        // holds within each section.
        val (tips, others) = entries.partition { it.channelId == BajetiNotificationChannels.SMART_TIPS }
        // Pairs each header with its entries; for example, 2 tips and no others gives only the
        // tips header and two rows.
        listOf(R.string.notifications_section_ai to tips, R.string.notifications_section_other to others)
            .filter { it.second.isNotEmpty() }
            .forEach { (header, section) ->
                Text(
                    stringResource(header),
                    modifier = Modifier.padding(vertical = 8.dp),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
                section.forEach { entry ->
                    NotificationRow(entry) {
                        // Every tap sends a read mark, even for an entry with no target. Such an
                        // entry leaves the sheet open; one with a target navigates first and then
                        // dismisses.
                        viewModel.markRead(entry.id)
                        entry.targetDestination?.let { onNavigate(it); onDismiss() }
                    }
                    HorizontalDivider()
                }
            }
    }
}

/**
 * One entry as title, body and relative time. A bold title is the row's only sign that the entry
 * is unread.
 */
@Composable
private fun NotificationRow(entry: NotificationLogEntry, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp)
    ) {
        Text(
            entry.title,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = if (entry.isRead) FontWeight.Normal else FontWeight.Bold
        )
        Text(entry.body, style = MaterialTheme.typography.bodyMedium)
        Text(
            entry.timestamp.formatRelativeTime(),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
