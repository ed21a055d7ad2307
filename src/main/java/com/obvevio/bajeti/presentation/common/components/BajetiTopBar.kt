/*
 * The shared Material 3 top bar. The caller chooses back or menu navigation by passing or omitting
 * onBackClick, and turns on the notification bell with showNotifications. Nothing is remembered
 * here: the badge follows whatever unread count the caller passes on each recomposition.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvevio.bajeti.R

/**
 * The screens' top bar: a back arrow when [onBackClick] is given, else the drawer menu; the title;
 * [actions]; and, when [showNotifications], the bell with the unread count as its badge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BajetiTopBar(
    title: String,
    onMenuClick: () -> Unit = {},
    onNotificationClick: () -> Unit = {},
    unreadCount: Int = 0,
    showNotifications: Boolean = false,
    onBackClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            if (onBackClick != null) {
                // Passing onBackClick replaces the menu button entirely, so a screen with a back
                // arrow never calls onMenuClick.
                IconButton(onClick = onBackClick) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.nav_back))
                }
            } else {
                IconButton(onClick = onMenuClick) {
                    Icon(Icons.Filled.Menu, contentDescription = stringResource(R.string.nav_side_menu))
                }
            }
        },
        actions = {
            actions()
            if (showNotifications) {
                // The bell comes after the caller's actions, so it is always the last icon in the
                // bar.
                IconButton(onClick = onNotificationClick) {
                    // A count of 0 or less shows the bell with no badge; 3 unread shows a badge
                    // reading "3".
                    BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
                        Icon(Icons.Filled.Notifications, contentDescription = stringResource(R.string.nav_notifications))
                    }
                }
            }
        }
    )
}
