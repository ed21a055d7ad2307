/*
 * Builds the NavHost inside the scaffold's inner padding, starting at home. Home is wired directly
 * with lambdas for the drawer, categories, the assistant and arbitrary routes. Every other route
 * builds a destination object and calls it as receiver with the back stack entry. Destinations
 * that open the drawer get the scope and drawer state, and those that move between screens get the
 * controller.
 */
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
import com.obvevio.bajeti.presentation.home.HomeScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The nav graph: "home" first, then each tab's and drawer item's route through its destination. */
@Composable
internal fun MainScaffoldContent(
    navController: NavHostController,
    unreadCount: Int,
    scope: CoroutineScope,
    drawerState: DrawerState,
    padding: PaddingValues,
) {
    // Destinations receive this State rather than the Int, so they read the latest unread count
    // when they compose.
    val unread = rememberUpdatedState(unreadCount)
    NavHost(navController, startDestination = "home", modifier = Modifier.padding(padding)) {
        composable("home") {
            // Home's onNavigate goes to any route string without the pop and restore options the
            // bottom bar uses.
            HomeScreen(
                onMenuClick = { scope.launch { drawerState.open() } },
                unreadCount = unreadCount,
                onAddCategory = { navController.navigate("categories") },
                onAssistantClick = { navController.navigate("assistant") },
                onNavigate = { navController.navigate(it) }
            )
        }
        composable("wallets") { with(WalletListDestination(scope, drawerState, unread)) { invoke(it) } }
        // Reached only from the drawer items and Settings rows that show while the feature is on.
        composable("savings") { with(SavingsDestination(navController, unread)) { Content(it) } }
        composable("debt") { with(DebtDestination(navController, unread)) { Content(it) } }
        composable("contact") { with(ContactDestination(navController, unread)) { Content(it) } }
        composable("insights") { with(InsightsDestination(scope, drawerState, unread)) { invoke(it) } }
        composable("budget") { with(BudgetDestination(scope, drawerState, unread)) { invoke(it) } }
        composable("categories") { with(CategoriesDestination(navController, unread)) { Content(it) } }
        composable("assistant") { with(AssistantChatDestination(scope, drawerState, unread)) { invoke(it) } }
        composable("settings") { with(SettingsDestination(scope, drawerState, navController, unread)) { Content(it) } }
    }
}
