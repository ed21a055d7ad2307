package com.obvevio.bajeti.domain.model

import java.time.Instant

/**
 * Domain model for a tracked wallet.
 */
data class Wallet(
    val id: Long = 0,
    val name: String,
    val icon: String,
    val color: Int,
    val balance: Long = 0,
    val provider: String? = null,
    val createdAt: Instant,
    val isEnabled: Boolean = true
)
