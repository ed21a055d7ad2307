package com.obvevio.bajeti.domain.util

import android.content.Context

/**
 * Returns true when the first locale of this context's configuration is English.
 */
fun Context.isAppLocaleEnglish(): Boolean {
    val tags = resources.configuration.locales
    // Compares the language only, so regional variants such as en-GB also match.
    return tags[0].language == "en"
}
