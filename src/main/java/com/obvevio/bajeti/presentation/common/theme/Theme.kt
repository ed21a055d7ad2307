/*
 * Builds two fixed Material 3 color schemes from the palette constants and has BajetiTheme pick
 * one from a dark flag, which defaults to the system setting. Typography always comes from
 * BajetiTypography. Composables wrapped in BajetiTheme read these colors and text styles through
 * MaterialTheme.
 */
package com.obvevio.bajeti.presentation.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * In light mode the error container pairs the pale red tint as background with the full red as its
 * content color. Both the surface variant and the background use the same light grey.
 */
private val LightColors =
    lightColorScheme(
        primary = BajetiGreen,
        onPrimary = BajetiSurface,
        primaryContainer = BajetiGreenContainer,
        onPrimaryContainer = BajetiGreenDark,
        secondary = BajetiAmber,
        onSecondary = BajetiTextPrimary,
        secondaryContainer = BajetiAmberContainer,
        onSecondaryContainer = BajetiTextPrimary,
        background = BajetiBg,
        onBackground = BajetiTextPrimary,
        surface = BajetiSurface,
        onSurface = BajetiTextPrimary,
        surfaceVariant = BajetiBg,
        onSurfaceVariant = BajetiTextSecondary,
        error = BajetiRed,
        onError = BajetiSurface,
        errorContainer = BajetiRedContainer,
        onErrorContainer = BajetiRed,
        outline = BajetiTextSecondary,
    )

/**
 * The dark scheme swaps roles. The lighter green becomes primary, and the deep green serves as
 * onPrimary and as both containers. The pale tints move into the onContainer slots.
 */
private val DarkColors =
    darkColorScheme(
        primary = BajetiGreenLight,
        onPrimary = BajetiGreenDark,
        primaryContainer = BajetiGreenDark,
        onPrimaryContainer = BajetiGreenContainer,
        secondary = BajetiAmber,
        onSecondary = BajetiTextPrimary,
        secondaryContainer = BajetiGreenDark,
        onSecondaryContainer = BajetiAmberContainer,
        background = BajetiBgDark,
        onBackground = BajetiTextPrimaryDark,
        surface = BajetiSurfaceDark,
        onSurface = BajetiTextPrimaryDark,
        surfaceVariant = BajetiSurfaceDark,
        onSurfaceVariant = BajetiTextSecondaryDark,
        error = BajetiRed,
        onError = BajetiSurface,
        errorContainer = BajetiRed,
        onErrorContainer = BajetiRedContainer,
        outline = BajetiTextSecondaryDark,
    )

/**
 * darkTheme is read at composition, so the scheme follows system changes unless a caller passes a
 * fixed value.
 */
@Composable
fun BajetiTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = BajetiTypography,
        content = content,
    )
}
