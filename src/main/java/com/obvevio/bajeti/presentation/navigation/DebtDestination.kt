/*
 * Shows the debt list as a navigation destination; DebtListScreen gets a back action that pops the
 * shared back stack and the unread count.
 */
package com.obvevio.bajeti.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.obvevio.bajeti.presentation.debt.DebtListScreen

class DebtDestination(
    private val navController: NavHostController,
    private val unreadCount: State<Int>
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        val navController = navController
        // Reading unreadCount.value during composition makes this content recompose whenever the
        // count changes, while the remembered back lambda stays the same instance.
        DebtListScreen(
            onBackClick = remember(navController) {
                { navController.popBackStack() }
            },
            unreadCount = unreadCount.value
        )
    }
}
