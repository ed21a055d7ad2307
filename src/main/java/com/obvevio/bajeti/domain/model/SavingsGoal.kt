/*
 * Tracks a savings target and derives the progress fraction, completion and remaining amount from
 * it.
 */
package com.obvevio.bajeti.domain.model

import java.time.Instant

data class SavingsGoal(
    val id: Long = 0,
    val name: String,
    val icon: String,
    val targetAmount: Long,
    val currentAmount: Long = 0L,
    val deadline: Instant? = null,
    val createdAt: Instant
) {
    /**
     * A zero target gives 0 instead of dividing; 150 saved of 100 clamps to 1.
     */
    val fraction: Float get() = if (targetAmount > 0) (currentAmount.toFloat() / targetAmount).coerceIn(0f, 1f) else 0f
    val isComplete: Boolean get() = currentAmount >= targetAmount && targetAmount > 0L
    val remaining: Long get() = (targetAmount - currentAmount).coerceAtLeast(0L)
}
