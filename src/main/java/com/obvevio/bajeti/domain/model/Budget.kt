/*
 * Stores one category's spending limit for a month, with reminder settings.
 */
package com.obvevio.bajeti.domain.model

data class Budget(
    val id: Long = 0,
    val categoryId: Long,
    val month: String,
    val amount: Long,
    val reminderThreshold: Int = 80,
    val lastNotifiedLevel: Int = 0
)
