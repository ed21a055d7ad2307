/*
 * Wraps a FilterChip whose label is the icon and the label joined by one space; the selection
 * state stays with the caller.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A selectable chip with the category's emoji before its name. */
@Composable
fun CategoryChip(icon: String, label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text("$icon $label") }
    )
}
