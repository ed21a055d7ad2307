/*
 * Draws a two-option selector: a flat, rounded card with two chips side by side, each built from a
 * ToggleOption. The caller owns the selection state. Each option carries its own selected flag and
 * onClick, and nothing here keeps the two flags exclusive, so the caller must update both when a
 * chip is clicked. A selected chip gets a tinted background, a colored label and a solid underline
 * in its option color. An unselected chip keeps the same pieces but makes them transparent or
 * neutral.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One option of [TypeToggleRow]: a card that holds two evenly sized options.
 */
data class ToggleOption(
    val label: String,
    val icon: ImageVector,
    val selected: Boolean,
    val color: Color,
    val onClick: () -> Unit
)

/**
 * Shows the two options in a fixed order, first on the left. The options are stateless, so every
 * change of selection must arrive as new ToggleOption values on recomposition.
 */
@Composable
fun TypeToggleRow(
    first: ToggleOption,
    second: ToggleOption,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // With weight 1f on both chips, each gets half of the width left after the 8dp padding
            // and the 8dp gap.
            ToggleChip(option = first, modifier = Modifier.weight(1f))
            ToggleChip(option = second, modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun ToggleChip(option: ToggleOption, modifier: Modifier = Modifier) {
    // Clipping comes before the background and clickable so the tint and the click ripple stay
    // inside the rounded corners. Padding comes after clickable, so the 10dp bands are part of the
    // touch area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                if (option.selected) option.color.copy(alpha = 0.12f) else Color.Transparent
            )
            .clickable(onClick = option.onClick)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Icon inside a ring
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .border(1.5.dp, option.color, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The icon has a null contentDescription, so accessibility services read only the
                // label.
                Icon(
                    imageVector = option.icon,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = option.color
                )
            }
            Spacer(Modifier.width(8.dp))
            Text(
                text = option.label,
                color = if (option.selected) option.color
                else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(6.dp))
        // Indicator line under each option
        Box(
            modifier = Modifier
                .height(3.dp)
                .width(28.dp)
                .clip(RoundedCornerShape(50))
                .background(
                    if (option.selected) option.color else Color.Transparent
                )
        )
    }
}
