/*
 * Wraps the scaffold's savings flag, debt flag and language in rememberUpdatedState and passes
 * them, with the other values, to MainDrawerSheetContent. Each State object stays the same across
 * recompositions while its value updates. Code in the drawer that reads it later, such as a click
 * handler, therefore gets the current value rather than one captured earlier.
 */
package com.obvevio.bajeti.presentation.navigation

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/** Hands the scaffold's plain values to the drawer content, which reads them as State. */
@Composable
internal fun ColumnScope.MainScaffoldDrawerSheet(
    currentRoute: String?,
    scope: CoroutineScope,
    drawerState: DrawerState,
    navController: NavHostController,
    context: Context,
    viewModel: MainViewModel,
    savingsEnabled: Boolean,
    debtEnabled: Boolean,
    language: String,
) {
    MainDrawerSheetContent(
        currentRoute = currentRoute,
        scope = scope,
        drawerState = drawerState,
        navController = navController,
        context = context,
        viewModel = viewModel,
        savingsEnabled = rememberUpdatedState(savingsEnabled),
        debtEnabled = rememberUpdatedState(debtEnabled),
        language = rememberUpdatedState(language),
    )
}
