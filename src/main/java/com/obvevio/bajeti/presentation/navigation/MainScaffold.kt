/*
 * Builds the app's top-level screen: a modal navigation drawer wrapping a Scaffold with a bottom
 * bar and a content area, all sharing one NavController, drawer state and coroutine scope. The
 * route of the current back stack entry drives both the bottom bar and whether the drawer can be
 * swiped open. Settings flows from MainViewModel are collected with lifecycle awareness and passed
 * to the drawer sheet, while the unread count goes to the content. An optional target destination
 * is navigated to once the graph is ready, then reported back through onTargetHandled.
 */
package com.obvevio.bajeti.presentation.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.first
import com.obvevio.bajeti.R

/**
 * These routes also decide where the drawer gesture works: on any route not listed here, the
 * gesture is off. The assistant tab uses a drawable resource instead of a vector icon.
 */
internal val tabs = listOf(
    Tab("insights", R.string.tab_insights, Icons.Filled.Insights),
    Tab("budget", R.string.tab_budget, Icons.Filled.PieChart),
    Tab("home", R.string.tab_home, Icons.Filled.Home),
    Tab("assistant", R.string.tab_assistant, customIconRes = R.drawable.ic_ngamia_ai),
    Tab("settings", R.string.tab_settings, Icons.Filled.Settings)
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScaffold(
    initialTargetDestination: String? = null,
    onTargetHandled: () -> Unit = {},
    viewModel: MainViewModel = hiltViewModel()
) {
    val navController = rememberNavController()
    
    // Keyed on the destination, so the effect restarts only when the target value changes; a null
    // target does nothing.
    LaunchedEffect(initialTargetDestination) {
        initialTargetDestination?.let { destination ->
            // On a cold start the NavHost sets its graph after this effect starts; the first back
            // stack entry shows that it is there.
            navController.currentBackStackEntryFlow.first()
            navController.navigate(destination) {
                // Popping up to the start destination with saveState, together with restoreState
                // below, keeps the back stack at start plus the target while preserving each tab's
                // saved stack. launchSingleTop stops a second copy when the target is already on
                // top.
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            // Called only after navigate, so the caller learns that the target has been acted on.
            onTargetHandled()
        }
    }
    
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Null until the graph has an entry, which leaves isMainTab false and the drawer gesture off.
    val currentRoute = navBackStackEntry?.destination?.route

    val scope = rememberCoroutineScope()
    // The drawer state and scope are shared with the drawer sheet and the content, which both
    // receive them.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    
    val context = LocalContext.current

    val savingsEnabled by viewModel.savingsEnabled.collectAsStateWithLifecycle()
    val debtEnabled by viewModel.debtEnabled.collectAsStateWithLifecycle()
    val language by viewModel.language.collectAsStateWithLifecycle()
    val unreadCount by viewModel.unreadNotifCount.collectAsStateWithLifecycle()

    // Only enable drawer gesture on main 5 tabs
    val isMainTab = tabs.any { it.route == currentRoute }

    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = isMainTab,
        drawerContent = {
            ModalDrawerSheet {
                MainScaffoldDrawerSheet(
                    currentRoute = currentRoute,
                    scope = scope,
                    drawerState = drawerState,
                    navController = navController,
                    context = context,
                    viewModel = viewModel,
                    savingsEnabled = savingsEnabled,
                    debtEnabled = debtEnabled,
                    language = language
                )
            }
        }
    ) {
        Scaffold(
            bottomBar = {
                MainBottomBar(
                    currentRoute = currentRoute,
                    navController = navController
                )
            }
        ) { padding ->
            MainScaffoldContent(
                navController = navController,
                unreadCount = unreadCount,
                scope = scope,
                drawerState = drawerState,
                padding = padding
            )
        }
    }
}
