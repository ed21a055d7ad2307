package com.obvevio.bajeti.presentation.common.theme

import androidx.compose.ui.graphics.Color

// Palette reference for the light and dark color schemes.
val BajetiGreen = Color(0xFF2E7D32)
/**
 * BajetiRed is the error color in both schemes. In dark mode it also fills errorContainer, with
 * the pale red tint used for text on it.
 */
val BajetiRed = Color(0xFFD32F2F)
val BajetiAmber = Color(0xFFFFA000)

val BajetiBg = Color(0xFFF5F5F5)
val BajetiSurface = Color(0xFFFFFFFF)

val BajetiTextPrimary = Color(0xFF1B1B1B)
val BajetiTextSecondary = Color(0xFF757575)

val BajetiGreenDark = Color(0xFF1B5E20) // deep green for primaryContainer in dark mode
val BajetiGreenContainer = Color(0xFFE8F5E9) // pale green tint
val BajetiRedContainer = Color(0xFFFFEBEE) // pale red tint
val BajetiAmberContainer = Color(0xFFFFF8E1) // pale tint for amber accent surfaces

/**
 * Dark palette. The dark scheme still borrows amber, red and the pale tints from the light set.
 */
val BajetiBgDark = Color(0xFF121512) // near-black base
val BajetiSurfaceDark = Color(0xFF1E211E) // dark card surface
val BajetiTextPrimaryDark = Color(0xFFF2F2F0) // off-white
val BajetiTextSecondaryDark = Color(0xFFB0B3AE) // muted grey
val BajetiGreenLight = Color(0xFF81C784) // lighter tint of green for dark primary
