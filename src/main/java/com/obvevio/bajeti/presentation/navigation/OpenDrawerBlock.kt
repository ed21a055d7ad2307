package com.obvevio.bajeti.presentation.navigation

import androidx.compose.material3.DrawerState

/**
 * Класс-обёртка для открытия навигационного ящика (Drawer).
 *
 * @property drawerState Состояние ящика, используемое для управления его открытием.
 */
class OpenDrawerBlock(private val drawerState: DrawerState) {
    /**
     * Асинхронно открывает навигационный ящик.
     * Вызывается из контекста корутины.
     */
    suspend operator fun invoke() = drawerState.open()
}
