package com.obvevio.bajeti.presentation.common.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.Category

// Display name of a Category in the UI. Default categories map defaultKey -> translated string
// via a R.string resource; categories without a defaultKey show their stored name.

/** The string resource for a given default-category key (generic label for unknown keys). */
@StringRes
fun categoryNameRes(defaultKey: String): Int = when (defaultKey) {
    "data_bundles" -> R.string.category_default_data_bundles
    "electricity" -> R.string.category_default_electricity
    "entertainment" -> R.string.category_default_entertainment
    "family" -> R.string.category_default_family
    "food" -> R.string.category_default_food
    "education" -> R.string.category_default_education
    "rent" -> R.string.category_default_rent
    "water" -> R.string.category_default_water
    "transport" -> R.string.category_default_transport
    "mobile_money_fees" -> R.string.category_default_mobile_money_fees
    "business" -> R.string.category_default_business
    "salary" -> R.string.category_default_salary
    "health" -> R.string.category_default_health
    "gifts" -> R.string.category_default_gifts
    "savings_contribution" -> R.string.category_default_savings_contribution
    "other" -> R.string.category_default_other
    else -> R.string.category_fallback_generic
}

/** User-typed names are returned as-is; default names go through the translation map. */
@Composable
fun Category.displayName(): String =
    defaultKey?.let { stringResource(categoryNameRes(it)) } ?: name

/** Non-Composable variant. */
fun Category.displayName(context: Context): String =
    defaultKey?.let { context.getString(categoryNameRes(it)) } ?: name
