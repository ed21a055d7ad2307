/*
 * A debt to or from a named person; id defaults to 0, it starts unsettled, and it can point to a
 * settlement transaction id.
 */
package com.obvevio.bajeti.domain.model

import java.time.Instant

data class Debt(
    val id: Long = 0,
    val personName: String,
    val amount: Long,
    val direction: DebtDirection,
    val dueDate: Instant? = null,
    val isSettled: Boolean = false,
    val note: String? = null,
    val createdAt: Instant,
    val settlementTransactionId: Long? = null,
)
