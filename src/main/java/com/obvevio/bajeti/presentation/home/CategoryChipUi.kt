/*
 * Immutable chip data for one category: id, icon, label and fraction.
 */
package com.obvevio.bajeti.presentation.home

data class CategoryChipUi(
    val categoryId: Long,
    val icon: String,
    val label: String,
    val fraction: Float
)
