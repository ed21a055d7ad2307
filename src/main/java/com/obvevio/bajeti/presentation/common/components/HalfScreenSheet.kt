/*
 * Wraps ModalBottomSheet in the app's common layout: an optional emoji, an optional header row,
 * then the caller's content in one padded, scrolling column. Swiping the sheet away or tapping
 * outside it only calls onDismiss. The screens that use it respond by clearing the flag that
 * composes the sheet.
 */
package com.obvevio.bajeti.presentation.common.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A bottom sheet with an optional header: the emoji centred, or the title with [trailingContent]
 * at its end. The content scrolls when it is taller than the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HalfScreenSheet(
    onDismiss: () -> Unit,
    title: String? = null,
    emoji: String? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // verticalScroll comes before the paddings, so the padding scrolls with the content and
        // the 24 dp gap stays below the last item.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp)
        ) {
            if (emoji != null) {
                Text(
                    emoji,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.displaySmall,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(12.dp))
            }
            // With only trailingContent given, an empty weighted title is still drawn, which
            // pushes the trailing content to the end of the row.
            if (title != null || trailingContent != null) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        title.orEmpty(),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge
                    )
                    trailingContent?.invoke()
                }
                Spacer(Modifier.height(16.dp))
            }
            // The caller's content is placed inside this Column, so it stacks below the header and
            // scrolls with it.
            content()
        }
    }
}
