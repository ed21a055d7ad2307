/*
 * Tells whether a debt is owed by the user or to the user.
 */
package com.obvevio.bajeti.domain.model

enum class DebtDirection {
    OWED_BY_ME,
    OWED_TO_ME
}
