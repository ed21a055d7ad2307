/*
 * Draws the inside of a due-date button as a calendar icon, a small gap and a label. The label
 * reads the caller's MutableState of Instant, so it updates whenever that state changes, and a
 * null value shows a placeholder string. invoke is an operator extension on RowScope, so an
 * instance can be called like a function inside a Row-based content slot.
 */
package com.obvevio.bajeti.presentation.debt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.common.util.formatDayMonthYear

import java.time.Instant

internal class DueDateButtonContent(private val dueDate: MutableState<Instant?>) {

    @Composable
    operator fun RowScope.invoke() {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the text beside it.
        Icon(
            Icons.Default.CalendarMonth,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(4.dp))
        // Shows the chosen due date, or a placeholder label when none is set
        Text(
            text = dueDate.value?.formatDayMonthYear() ?: stringResource(R.string.debt_due),
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
