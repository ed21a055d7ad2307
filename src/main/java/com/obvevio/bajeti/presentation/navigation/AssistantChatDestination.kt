package com.obvevio.bajeti.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.obvevio.bajeti.presentation.assistant.AssistantChatScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AssistantChatDestination(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val unreadCount: State<Int>
) {

    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val onOpenDrawer: () -> Unit = remember(scope, drawerState) { { scope.launch { drawerState.open() } } }
        AssistantChatScreen(onOpenDrawer = onOpenDrawer, unreadCount = unreadCount.value)
    }
}
