package com.obvevio.bajeti.presentation.common.theme

import androidx.compose.material3.Typography

/** Material 3's default type scale; BajetiTheme shares it between light and dark. */
val BajetiTypography = Typography()
