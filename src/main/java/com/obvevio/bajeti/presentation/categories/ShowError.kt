/*
 * Lets non-suspending code post a snackbar message by launching the suspending call in the given
 * scope.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows [msg] in the screen's snackbar; the snackbar runs in [scope], so the caller does not wait. */
internal fun showError(scope: CoroutineScope, snackbarHostState: SnackbarHostState, msg: String) {
    scope.launch { snackbarHostState.showSnackbar(msg) }
}
