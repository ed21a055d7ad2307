/*
 * Renders a two-option segmented control that reads and writes a debt direction held in a
 * MutableState owned by the caller. Each button shows as selected when the state equals its value,
 * and a click assigns that value, so recomposition moves the highlight. Content extends
 * SingleChoiceSegmentedButtonRowScope, so it can only be called inside a
 * SingleChoiceSegmentedButtonRow.
 */
package com.obvevio.bajeti.presentation.debt

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.DebtDirection

internal class DirectionSegmentedContent(private val direction: MutableState<DebtDirection>) {

    @Composable
    fun SingleChoiceSegmentedButtonRowScope.Content() {
        SegmentedButton(
            selected = direction.value == DebtDirection.OWED_BY_ME,
            onClick = remember { { direction.value = DebtDirection.OWED_BY_ME } },
            shape = SegmentedButtonDefaults.itemShape(0, 2),
            label = { Text(stringResource(R.string.debt_owed_by_me)) },
        )
        SegmentedButton(
            selected = direction.value == DebtDirection.OWED_TO_ME,
            onClick = remember { { direction.value = DebtDirection.OWED_TO_ME } },
            shape = SegmentedButtonDefaults.itemShape(1, 2),
            label = { Text(stringResource(R.string.debt_owed_to_me)) },
        )
    }
}
