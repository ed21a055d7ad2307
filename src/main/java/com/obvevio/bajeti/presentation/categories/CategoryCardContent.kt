/*
 * Renders the categories as a single column of rows, one per category, each with a bar scaled by
 * its activity relative to the busiest category. Activity comes from the shared CategoryListState.
 * Selecting a row calls the view model directly, while editing and deleting only write to the
 * shared mutable states the class is built with, which leaves opening a sheet or confirming a
 * deletion to whatever reads those states.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvevio.bajeti.domain.model.Category

internal class CategoryCardContent(private val filteredCategories: List<Category>, private val state: State<CategoryListState>, private val viewModel: CategoryViewModel, private val showAddSheet: MutableState<Boolean>, private val editingCategory: MutableState<Category?>, private val pendingDelete: MutableState<Category?>) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
    ) {
        // Looks up each category's activity by id, using 0 when the state has no entry, so a
        // category with no recorded activity still counts in the maximum.
        val activities = filteredCategories.map {
            state.value.activityByCategoryId[it.id] ?: 0L
        }
        // Largest activity (at least 1) used to scale each row's relative activity.
        val maxActivity = activities.maxOrNull()?.coerceAtLeast(1L) ?: 1L
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            filteredCategories.forEachIndexed { index, category ->
                val activity = state.value.activityByCategoryId[category.id]
                // Gives a fraction in 0..1 as long as activity is not negative: with activities 50
                // and 200 the maximum is 200, so the rows get 0.25 and 1.0. When every activity is
                // 0 or the list is empty, the maximum falls back to 1, so each row gets 0 instead
                // of dividing by zero.
                val normalizedActivity = (activity ?: 0L).toFloat() / maxActivity
                // Remembering the lambda, keyed on the view model and category, keeps the same
                // instance across recompositions until one of those keys changes.
                val onSelectCategoryForAnalytics = remember(viewModel, category) {
                    { viewModel.selectCategoryForAnalytics(category.id) }
                }
                // Sets the category being edited before showing the add sheet, so the sheet opens
                // with editingCategory already filled in instead of being empty.
                val onEdit = remember(category, showAddSheet) { 
                    { 
                        editingCategory.value = category
                        showAddSheet.value = true
                    }
                }
                // Only records the category as pending deletion and deletes nothing itself.
                val onDelete = remember(category) { { pendingDelete.value = category } }
                CategoryRow(
                    category = category,
                    relativeActivity = normalizedActivity,
                    onSelectForAnalytics = onSelectCategoryForAnalytics,
                    onEdit = onEdit,
                    onDelete = onDelete
                )
                // Draws a divider only between rows, so n categories get n - 1 dividers and a
                // single category gets none.
                if (index < filteredCategories.lastIndex) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f))
                    )
                }
            }
        }
    }
}
