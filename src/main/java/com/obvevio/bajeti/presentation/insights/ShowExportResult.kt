/*
 * Writes the CSV off the main thread, then shows a snackbar with the success or error text.
 */
package com.obvevio.bajeti.presentation.insights

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showExportResult(
    snackbarHostState: SnackbarHostState,
    exportSuccess: String,
    exportError: String,
    viewModel: InsightsViewModel,
    context: Context,
    uri: Uri
) {
    val ok = withContext(Dispatchers.IO) { writeCsvToUri(viewModel, context, uri) }
    // Suspends until the snackbar is dismissed, so the caller resumes only after that.
    snackbarHostState.showSnackbar(if (ok) exportSuccess else exportError)
}
