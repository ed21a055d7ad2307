/*
 * Shows a titled half-screen sheet with one radio row per month and checks the row whose id equals
 * selectedMonthId. A selection only reports the id outward. The sheet never closes itself, and the
 * checked row does not change until the caller passes a new selectedMonthId.
 */
package com.obvevio.bajeti.presentation.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.common.components.HalfScreenSheet

/**
 * Lists [months] as (month id, label) pairs with the selected one marked; a tap hands its id to
 * [onMonthSelected].
 */
@Composable
fun MonthPickerSheet(
    months: List<Pair<String, String>>,
    selectedMonthId: String,
    onMonthSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    HalfScreenSheet(onDismiss, title = stringResource(R.string.choose_month)) {
        months.forEach { (monthId, label) ->
            Row(
                Modifier.fillMaxWidth().clickable { onMonthSelected(monthId) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio button gets the same callback as the row, so a tap on either one
                // reports the month.
                RadioButton(selected = monthId == selectedMonthId, onClick = { onMonthSelected(monthId) })
                Text(label)
            }
        }
    }
}
