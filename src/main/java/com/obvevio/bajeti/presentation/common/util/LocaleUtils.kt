package com.obvevio.bajeti.presentation.common.util

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

// Applies the in-app language immediately from a language tag.
fun applyAppLocale(languageCode: String) {
    // Accepts one language tag, or a comma-separated list in preference order.
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageCode))
}
