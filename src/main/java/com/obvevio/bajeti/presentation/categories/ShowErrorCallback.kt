/*
 * Bundles a scope and snackbar host state into a plain message function, so code taking a (String)
 * -> Unit can report errors as snackbars.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing (String) -> Unit lets an instance stand in wherever a message callback is expected.
 */
internal class ShowErrorCallback(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : (String) -> Unit {
    /**
     * Every call reuses the scope and snackbar host state captured at construction.
     */
    override fun invoke(msg: String) {
        showError(scope, snackbarHostState, msg)
    }
}
