package com.obvevio.bajeti.domain.model

/** Total spending for a single category. */
data class CategorySpend(
    val categoryId: Long,
    val amount: Long,
)
