/*
 * Draws a budget's spent fraction as a thin rounded bar. The colour is chosen from the raw
 * progress before clamping, so an overspent budget still turns red even though the bar cannot grow
 * past full.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.presentation.common.theme.BajetiAmber
import com.obvevio.bajeti.presentation.common.theme.BajetiGreen
import com.obvevio.bajeti.presentation.common.theme.BajetiRed

/**
 * The spent share of a budget. The bar is green below 80%, amber from 80% and red past full; a
 * progress above 1 draws a full red bar.
 */
@Composable
fun BudgetProgressBar(progress: Float, modifier: Modifier = Modifier) {
    // The branches are checked in order: 1.2 is red and 0.85 is amber. Exactly 1.0 is still amber,
    // since red needs more than 1.
    val color = when {
        progress > 1f -> BajetiRed
        progress >= 0.8f -> BajetiAmber
        else -> BajetiGreen
    }
    // Clamped only for drawing: 1.2 draws a full bar, and -0.1 an empty one.
    LinearProgressIndicator(
        progress = { progress.coerceIn(0f, 1f) },
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp)),
        color = color,
        trackColor = MaterialTheme.colorScheme.surfaceVariant,
    )
}
