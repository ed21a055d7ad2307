/*
 * One pie entry held in InsightsState.pie, whose emptiness feeds isEmpty; colorHex may be null.
 */
package com.obvevio.bajeti.presentation.insights

data class PieSlice(
    val categoryId: Long,
    val icon: String,
    val label: String,
    val amount: Long,
    val fraction: Float,
    val colorHex: String?,
)
