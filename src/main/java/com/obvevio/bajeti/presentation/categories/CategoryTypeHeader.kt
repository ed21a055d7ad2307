/*
 * Shows a bold title above the category list, and the title's string resource follows the
 * transaction type currently held in the shared selectedType state.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.TransactionType

/**
 * Reads selectedType during composition, so changing the state's value recomposes the header with
 * the other title.
 */
internal class CategoryTypeHeader(private val selectedType: MutableState<TransactionType>) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // Only EXPENSE picks the expense header, and every other TransactionType value shows the
        // income header.
        val headerRes = if (selectedType.value == TransactionType.EXPENSE) {
            R.string.categories_expense_header
        } else {
            R.string.categories_income_header
        }
        Text(
            text = stringResource(headerRes),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
    }
}
