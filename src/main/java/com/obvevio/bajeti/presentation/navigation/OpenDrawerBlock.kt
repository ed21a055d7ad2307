package com.obvevio.bajeti.presentation.navigation

import androidx.compose.material3.DrawerState

/**
 * Wraps opening the navigation drawer.
 *
 * @property drawerState The drawer's state, through which it is opened.
 */
class OpenDrawerBlock(private val drawerState: DrawerState) {
    /**
     * Opens the navigation drawer; a suspend call, so it runs from a coroutine.
     */
    suspend operator fun invoke() = drawerState.open()
}
