/*
 * Draws one row of the categories list from a Category and an activity fraction that the caller
 * has already scaled against the busiest category. The row holds no state and reports taps through
 * three callbacks. One colour tints both the emoji circle and the activity bar, so the two always
 * match. That colour comes from the category's hex string, or from the theme's primary colour when
 * there is none.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.presentation.common.util.displayName

/**
 * One category: its emoji on its colour, its name over a bar of this month's activity relative to
 * the busiest category, and edit and delete buttons. Tapping the row opens its analytics.
 */
@Composable
internal fun CategoryRow(
    category: Category,
    relativeActivity: Float,
    onSelectForAnalytics: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // A category without a colour, as the default ones are, gets the theme's primary colour.
    val color = category.colorHex?.let { Color(android.graphics.Color.parseColor(it)) }
        ?: MaterialTheme.colorScheme.primary
    // The whole row opens analytics, while the two icon buttons at its end handle their own taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelectForAnalytics)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The emoji sits on a 40 dp circle of the row's colour at 20% alpha, a lighter tint than
        // the bar uses.
        Box(
            modifier = Modifier.size(40.dp).clip(CircleShape).background(color.copy(alpha = 0.2f)),
            contentAlignment = Alignment.Center
        ) { Text(category.icon) }
        // weight(1f) gives the name and bar whatever width the circle and the two buttons leave,
        // so a long name does not push the buttons out of the row.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(category.displayName(), style = MaterialTheme.typography.bodyLarge)
            // The bar only clamps and does not scale: 1.3 draws a full bar, and -0.2 draws an
            // empty one.
            LinearProgressIndicator(
                progress = { relativeActivity.coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth(),
                color = color,
                trackColor = MaterialTheme.colorScheme.surfaceVariant
            )
        }
        // These buttons only forward the tap; any confirmation before deleting is the caller's
        // job.
        IconButton(onClick = onEdit) {
            Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.edit))
        }
        IconButton(onClick = onDelete) {
            Icon(Icons.Filled.Delete, contentDescription = stringResource(R.string.delete))
        }
    }
}
