package com.obvevio.bajeti.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import kotlinx.coroutines.CoroutineScope

/** The nav graph: "home" first, then each tab's and drawer item's route through its destination. */
@Composable
internal fun MainScaffoldContent(
    navController: NavHostController,
    unreadCount: Int,
    scope: CoroutineScope,
    drawerState: DrawerState,
    padding: PaddingValues,
) {
    val unread = rememberUpdatedState(unreadCount)
    NavHost(navController, startDestination = "home", modifier = Modifier.padding(padding)) {
        composable("home") { }
        composable("settings") { with(SettingsDestination(scope, drawerState, navController, unread)) { Content(it) } }
    }
}
