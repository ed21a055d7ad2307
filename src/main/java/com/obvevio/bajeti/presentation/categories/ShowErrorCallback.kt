package com.obvevio.bajeti.presentation.categories

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing (String) -> Unit lets an instance stand in wherever a message callback is expected.
 */
internal class ShowErrorCallbackSix(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : (String) -> Unit {
    override fun invoke(msg: String) {
        showError(scope, snackbarHostState, msg)
    }
}
