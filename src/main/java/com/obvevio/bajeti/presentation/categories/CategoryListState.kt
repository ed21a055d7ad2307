/*
 * Holds expense and income category lists plus a Long per category id, all empty by default.
 */
package com.obvevio.bajeti.presentation.categories

import com.obvevio.bajeti.domain.model.Category

data class CategoryListState(
    val expense: List<Category> = emptyList(),
    val income: List<Category> = emptyList(),
    val activityByCategoryId: Map<Long, Long> = emptyMap()
)
