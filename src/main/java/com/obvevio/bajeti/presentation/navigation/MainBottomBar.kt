/*
 * Draws the bottom navigation bar from the tabs list. It marks the tab whose route equals the
 * current route and navigates to a tab's route on tap.
 */
package com.obvevio.bajeti.presentation.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

/** One item per tab; a tap navigates as MainScaffold does for a notification target. */
@Composable
internal fun MainBottomBar(currentRoute: String?, navController: NavHostController) {
    NavigationBar {
        tabs.forEach { tab ->
            NavigationBarItem(
                selected = currentRoute == tab.route,
                onClick = {
                    navController.navigate(tab.route) {
                        // Pops back to the graph's start destination and saves the popped tabs'
                        // state. With single-top, tapping the current tab adds no copy, and
                        // restoreState brings back a tab's saved stack when the user returns to
                        // it.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    val label = stringResource(tab.labelRes)
                    if (tab.icon != null) {
                        Icon(tab.icon, contentDescription = label)
                    } else {
                        // A tab without a vector icon must carry customIconRes, or the non-null
                        // assertion throws.
                        Icon(painterResource(tab.customIconRes!!), contentDescription = label)
                    }
                },
                label = { Text(stringResource(tab.labelRes)) }
            )
        }
    }
}
