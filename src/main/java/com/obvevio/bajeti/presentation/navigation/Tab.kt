package com.obvevio.bajeti.presentation.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/** A bottom-bar tab: its route, its label, and either a vector icon or a drawable one. */
internal data class Tab(
    val route: String,
    @StringRes val labelRes: Int,
    val icon: ImageVector? = null,
    @DrawableRes val customIconRes: Int? = null,
)
