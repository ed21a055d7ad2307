package com.obvevio.bajeti.domain.util

import android.content.Context

/**
 * Returns true when the first locale of this context's configuration is English.
 */
fun Context.isAppLocaleEnglish(): Boolean {
    // Compares the language only, so regional variants such as en-GB also match.
    return resources.configuration.locales[0].language == "en"
}
