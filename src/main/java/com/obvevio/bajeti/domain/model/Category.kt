/*
 * A category bound to one transaction type, with an icon, an optional color and a default marker.
 */
package com.obvevio.bajeti.domain.model

data class Category(
    val id: Long = 0,
    val name: String,
    val icon: String,
    val type: TransactionType,
    val colorHex: String? = null,
    val isDefault: Boolean = false,
    val defaultKey: String? = null,
)
