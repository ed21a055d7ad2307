/*
 * Key and display name for the category that savings contributions use.
 */
package com.obvevio.bajeti.domain.usecase.savings

const val AKIBA_CATEGORY_KEY = "savings_contribution"
const val AKIBA_CATEGORY_NAME = "Akiba"
