/*
 * Writes the view model's CSV to a content URI as UTF-8 and returns whether it worked, rather than
 * throwing.
 */
package com.obvevio.bajeti.presentation.insights

import android.content.Context
import android.net.Uri

internal suspend fun writeCsvToUri(
    viewModel: InsightsViewModel,
    context: Context,
    uri: Uri
): Boolean {
    return runCatching {
        val csv = viewModel.buildCsv()
        // A null stream raises an error, so runCatching counts it as a failure.
        context.contentResolver.openOutputStream(uri)?.use { out ->
            out.write(csv.toByteArray(Charsets.UTF_8))
        } ?: error("null stream")
    }.isSuccess
}
