/*
 * Applies the given language to the app locale through the presentation helper.
 */
package com.obvevio.bajeti.data.preferences

import com.obvevio.bajeti.presentation.common.util.applyAppLocale

fun applyLanguageLocale(lang: String) {
    applyAppLocale(lang)
}
