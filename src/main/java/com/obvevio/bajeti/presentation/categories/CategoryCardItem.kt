/*
 * Wraps the category rows in a full-width, flat, rounded card and forwards all six of its
 * constructor values unchanged to CategoryCardContent, which draws the rows.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.domain.model.Category

/**
 * Holds the same list, state, view model and three mutable states that CategoryCardContent takes,
 * so it can build that content inside its card.
 */
internal class CategoryCardItem(private val filteredCategories: List<Category>, private val state: State<CategoryListState>, private val viewModel: CategoryViewModel, private val showAddSheet: MutableState<Boolean>, private val editingCategory: MutableState<Category?>, private val pendingDelete: MutableState<Category?>) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        // Uses the theme's surface color, 24dp rounded corners and zero elevation, so the card is
        // set apart from the background by color and shape instead of by a shadow.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                ,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
            shape = RoundedCornerShape(24.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            content = { CategoryCardContent(
                filteredCategories = filteredCategories,
                state = state,
                viewModel = viewModel,
                showAddSheet = showAddSheet,
                editingCategory = editingCategory,
                pendingDelete = pendingDelete
            )(this) }
        )
    }
}
