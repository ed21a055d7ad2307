/*
 * Design-system previews that render the shared components inside BajetiTheme so they can be
 * inspected in the IDE. Two previews wrap one gallery in the light and dark themes. The gallery
 * holds its own state, so AmountInput and CategoryChip callbacks update the view in interactive
 * preview. The other previews render single components on their own, with fixed inputs and no-op
 * callbacks.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.obvevio.bajeti.presentation.common.theme.BajetiTheme

/**
 * The light and dark previews differ only in the darkTheme flag, so both show the same gallery
 * content.
 */
@Preview
@Composable
private fun GalleryLightPreview() {
    BajetiTheme(darkTheme = false) { DesignPreviewGallery() }
}

@Preview
@Composable
private fun GalleryDarkPreview() {
    BajetiTheme(darkTheme = true) { DesignPreviewGallery() }
}

@Composable
private fun DesignPreviewGallery() {
    // Remembered state keeps typed amounts and chip taps across recomposition; the starting amount
    // is the Long 15000.
    var amount by remember { mutableStateOf(15_000L) }
    // Index into the chip list below; 0 starts with the first chip selected.
    var selectedChip by remember { mutableStateOf(0) }

    Surface(color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Text("Bajeti Design Preview", style = MaterialTheme.typography.headlineMedium)
            Text("AmountInput", style = MaterialTheme.typography.labelLarge)
            AmountInput(amount = amount, onAmountChange = { amount = it })
            Text("CategoryChip", style = MaterialTheme.typography.labelLarge)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip compares its own index with the single stored value, so at most one
                // chip shows as selected; tapping the third chip sets selectedChip to 2.
                listOf("🍚" to "Chakula", "🚌" to "Usafiri", "📱" to "Data").forEachIndexed { i, (icon, label) ->
                    CategoryChip(icon = icon, label = label, selected = selectedChip == i, onClick = { selectedChip = i })
                }
            }
            // The percentage in this label is written by hand, so it must change along with the
            // progress value below.
            Text("BudgetProgressBar (62%)", style = MaterialTheme.typography.labelLarge)
            BudgetProgressBar(progress = 0.62f)
            Text("EmptyState", style = MaterialTheme.typography.labelLarge)
            EmptyState(
                icon = "📭",
                title = "Hakuna miamala bado",
                subtitle = "Bonyeza + kuongeza muamala wako wa kwanza"
            )
        }
    }
}

@Preview
@Composable
private fun AmountInputPreview() {
    BajetiTheme { AmountInput(amount = 15_000L, onAmountChange = {}) }
}

@Preview
@Composable
private fun ProgressBarPreview() {
    BajetiTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            BudgetProgressBar(progress = 0.3f)
            BudgetProgressBar(progress = 0.62f)
            BudgetProgressBar(progress = 0.9f)
            // A value above 1 sits beside normal values to show how the bar renders progress past
            // the full range.
            BudgetProgressBar(progress = 1.1f)
        }
    }
}

@Preview
@Composable
private fun EmptyStatePreview() {
    BajetiTheme {
        EmptyState(
            icon = "📭",
            title = "Hakuna miamala bado",
            subtitle = "Bonyeza + kuongeza muamala wako wa kwanza"
        )
    }
}
