/*
 * Draws one settings row. The two SettingItem overloads only turn an ImageVector or a drawable
 * resource id into a Painter and hand everything to SettingRow, so both kinds of icon give the
 * same layout. The whole row is clickable, and trailingContent, such as a Switch, sits at its
 * right end.
 */
package com.obvevio.bajeti.presentation.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A settings row with a vector icon: icon, title, optional subtitle, then [trailingContent]. */
@Composable
internal fun SettingItem(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
    subtitle: String? = null,
    isDestructive: Boolean = false,
    trailingContent: (@Composable () -> Unit)? = null,
) = SettingRow(rememberVectorPainter(icon), title, onClick, subtitle, isDestructive, trailingContent)

/** The same row with a drawable icon. */
@Composable
internal fun SettingItem(
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit,
    subtitle: String? = null,
    isDestructive: Boolean = false,
    trailingContent: (@Composable () -> Unit)? = null,
) = SettingRow(painterResource(icon), title, onClick, subtitle, isDestructive, trailingContent)

/** A destructive row shows its icon and title in the error colour. */
@Composable
private fun SettingRow(
    icon: Painter,
    title: String,
    onClick: () -> Unit,
    subtitle: String?,
    isDestructive: Boolean,
    trailingContent: (@Composable () -> Unit)?,
) {
    // The error colour marks the title and, for destructive rows, the icon; normal rows tint the
    // icon with the primary colour instead.
    val color = if (isDestructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the title next to it already says what the
        // row does.
        Icon(icon, contentDescription = null, tint = if (isDestructive) color else MaterialTheme.colorScheme.primary, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(16.dp))
        // weight(1f) lets the text column take the width left over, pushing trailingContent to the
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = color, style = MaterialTheme.typography.bodyLarge)
            // Without a subtitle the column holds only the title, so the row is shorter.
            subtitle?.let {
                Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Taps on a trailing Switch go to its own onCheckedChange rather than the row's onClick.
        trailingContent?.invoke()
    }
}
