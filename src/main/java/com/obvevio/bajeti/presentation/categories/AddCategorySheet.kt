/*
 * Shows a half-screen sheet for creating or editing a category. Name, icon, colour and transaction
 * type live in local Compose state, seeded from initialCategory when one is given, and each text
 * edit, chip tap or segment tap overwrites one of them. Nothing leaves the sheet until Save hands
 * all four values plus an id to onSave, while dismissing calls onDismiss and drops the edits.
 * IconChip and ColorChip draw the choices and report taps through their onClick lambdas.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet

/**
 * Fixed emoji set offered as icons; the first entry is the default for a new category. An edited
 * category whose icon is not in this list keeps that icon, but no chip shows as selected.
 */
private val iconChoices = listOf(
    "\ud83c\udf4e", "\ud83d\ude97", "\ud83c\udfae", "\ud83d\udcd6", "\u2708\ufe0f", "\ud83d\udcaa",
    "\ud83c\udfcb\ufe0f", "\ud83c\udfb5", "\ud83d\udc3e", "\ud83d\uded2", "\u2615", "\ud83d\udc87",
    "\ud83c\udfac", "\ud83e\uddfe", "\ud83c\udfe6", "\ud83c\udf93", "\ud83d\udd27", "\ud83c\udf31",
    "\ud83d\udc55", "\ud83d\udca1"
)

/**
 * Each entry must be a "#RRGGBB" string because ColorChip passes it to parseColor; the first entry
 * is the default colour for a new category.
 */
private val colorChoices = listOf("#1B7A4A", "#2E86DE", "#F2A93B", "#D9463C", "#8E44AD", "#E67E22")

/**
 * A non-null initialCategory puts the sheet in edit mode, which changes the title and passes that
 * category's id to onSave; without it onSave receives 0L as the id.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddCategorySheet(
    onDismiss: () -> Unit,
    onSave: (name: String, icon: String, colorHex: String, type: TransactionType, id: Long) -> Unit,
    initialType: TransactionType = TransactionType.EXPENSE,
    initialCategory: Category? = null
) {
    // The remember calls have no keys, so initialCategory and initialType are read only on first
    // composition; changing them while the sheet is shown does not reset the fields.
    var name by remember { mutableStateOf(initialCategory?.name ?: "") }
    var icon by remember { mutableStateOf(initialCategory?.icon ?: iconChoices.first()) }
    var colorHex by remember { mutableStateOf(initialCategory?.colorHex ?: colorChoices.first()) }
    // An edited category's own type takes precedence, so initialType only affects new categories.
    var type by remember { mutableStateOf(initialCategory?.type ?: initialType) }

    HalfScreenSheet(
        title = if (initialCategory == null) stringResource(R.string.new_category_title) else stringResource(R.string.edit_category_title),
        onDismiss = onDismiss
    ) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.category_name_label)) },
            placeholder = { Text(stringResource(R.string.category_name_placeholder)) },
            singleLine = true
        )

        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.choose_icon), style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(8.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Selection is plain string equality, so a chip is ringed exactly when its emoji
            // equals the current icon.
            items(iconChoices) { emoji ->
                IconChip(emoji = emoji, selected = emoji == icon, onClick = { icon = emoji })
            }
        }

        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.choose_color), style = MaterialTheme.typography.labelLarge)
        Spacer(Modifier.height(8.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(colorChoices) { hex ->
                ColorChip(hex = hex, selected = hex == colorHex, onClick = { colorHex = hex })
            }
        }

        Spacer(Modifier.height(16.dp))
        // itemShape(index, count) rounds the outer corners for position index out of count
        // buttons, so the indexes 0 and 1 must follow the order in which the buttons are declared.
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
            SegmentedButton(
                selected = type == TransactionType.EXPENSE,
                onClick = { type = TransactionType.EXPENSE },
                shape = SegmentedButtonDefaults.itemShape(0, 2)
            ) { Text(stringResource(R.string.type_expense)) }
            SegmentedButton(
                selected = type == TransactionType.INCOME,
                onClick = { type = TransactionType.INCOME },
                shape = SegmentedButtonDefaults.itemShape(1, 2)
            ) { Text(stringResource(R.string.type_income)) }
        }

        Spacer(Modifier.height(20.dp))
        Button(
            onClick = { onSave(name, icon, colorHex, type, initialCategory?.id ?: 0L) },
            modifier = Modifier.fillMaxWidth(),
            enabled = name.isNotBlank()
        ) { 
            Text(stringResource(R.string.save)) 
        }
    }
}

/** An emoji in a circle, ringed in the primary colour while selected. */
@Composable
private fun IconChip(emoji: String, selected: Boolean, onClick: () -> Unit) {
    // The clip comes before background, border and clickable, so the fill and the click ripple
    // stay inside the circle.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .border(2.dp, if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) { Text(emoji) }
}

/** A dot of the colour [hex] ("#RRGGBB"), ringed in the text colour while selected. */
@Composable
private fun ColorChip(hex: String, selected: Boolean, onClick: () -> Unit) {
    // parseColor throws IllegalArgumentException for a string it cannot parse, so the colorHex
    // stored on an edited category must also be in a form it accepts.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(Color(android.graphics.Color.parseColor(hex)))
            .border(3.dp, if (selected) MaterialTheme.colorScheme.onSurface else Color.Transparent, CircleShape)
            .clickable(onClick = onClick)
    )
}
