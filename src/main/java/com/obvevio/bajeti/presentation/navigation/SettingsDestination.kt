/*
 * Shows the settings screen as a navigation destination: the menu callback opens a drawer through
 * a coroutine, and the other callbacks navigate the shared NavHostController by route. Each lambda
 * is remembered with what it captures as keys, so recompositions reuse it.
 */
package com.obvevio.bajeti.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.obvevio.bajeti.presentation.settings.SettingsScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsDestination(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavHostController,
    private val unreadCount: State<Int>
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val navController = navController
        val scope = scope
        val drawerState = drawerState
        SettingsScreen(
            onMenuClick = remember(scope, drawerState) { 
                { scope.launch { drawerState.open() } } 
            },
            onCategoriesClick = remember(navController) {
                { navController.navigate("categories") }
            },
            unreadCount = unreadCount.value,
            onSavingsNavigate = remember(navController) {
                { navController.navigate("savings") }
            },
            onDebtNavigate = remember(navController) {
                { navController.navigate("debt") }
            },
            onAssistantNavigate = remember(navController) {
                { navController.navigate("assistant") }
            },
            onNavigate = remember(navController) {
                { destination -> navController.navigate(destination) }
            }
        )
    }
}
