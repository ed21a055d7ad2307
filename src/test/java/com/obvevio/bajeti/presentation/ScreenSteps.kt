/*
 * Holds steps shared by the screen tests, written as extensions on ComposeTestRule or on the
 * MainActivity scenario. The app's coroutines resume on Robolectric's main looper, so every wait
 * that depends on app state idles that looper inside its waitUntil check. enterTransaction and
 * homeNotes reach view models through ViewModelProvider on the activity, so they exercise the
 * app's own view-model logic rather than tapping through the UI.
 */
package com.obvevio.bajeti.presentation

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ActivityScenario
import com.obvevio.bajeti.MainActivity
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.addtransaction.AddTransactionViewModel
import com.obvevio.bajeti.presentation.home.HomeViewModel
import java.time.Instant
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** Swipes the drawer open on the home tab, as a user does, and taps the item reading [label]. */
fun ComposeTestRule.openFromDrawer(label: String) {
    // The drawer's items are in the tree even while it is closed, so this only waits for the
    // screen to be composed.
    waitUntil(5_000) { onAllNodes(hasText(label)).fetchSemanticsNodes().isNotEmpty() }
    onRoot().performTouchInput { swipeRight() }
    waitForIdle()
    onNode(hasText(label)).performClick()
}

/**
 * The notes of this month's entries as Home's own view model lists them (the Home screen itself is
 * not on every branch yet). The collector keeps its state flowing for the activity's life.
 */
fun ActivityScenario<MainActivity>.homeNotes(): () -> List<String?> {
    lateinit var home: HomeViewModel
    onActivity { activity ->
        home = ViewModelProvider(activity)[HomeViewModel::class.java]
        activity.lifecycleScope.launch { home.state.collect {} }
    }
    // Returns a reader rather than a list, so callers can poll the latest state inside waitUntil.
    return { home.state.value.transactionGroups.flatMap { it.items }.map { it.note } }
}

/**
 * Waits until a node whose text holds [text] is shown. The app's view models resume on the main
 * looper, which waitUntil does not run by itself, so each check runs it first.
 */
fun ComposeTestRule.awaitText(text: String) = waitUntil(5_000) {
    shadowOf(Looper.getMainLooper()).idle()
    onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
}

/**
 * Enters a transaction as the add sheet does: through the app's own AddTransactionViewModel from
 * the activity's Hilt factory, into the default category with key [categoryKey].
 */
fun ActivityScenario<MainActivity>.enterTransaction(
    compose: ComposeTestRule,
    type: TransactionType,
    categoryKey: String,
    amount: Long,
    note: String? = null,
    date: Instant = Instant.now(),
) {
    lateinit var vm: AddTransactionViewModel
    onActivity { vm = ViewModelProvider(it)[AddTransactionViewModel::class.java] }
    // The type is set first. The wait below then needs both a selected wallet and the requested
    // category before anything can be selected.
    vm.setType(type)
    compose.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        vm.state.value.selectedWalletId != null && vm.state.value.categories.any { it.defaultKey == categoryKey }
    }
    // This first call cannot fail here, as the wait above has proved the key is present.
    vm.selectCategory(vm.state.value.categories.first { it.defaultKey == categoryKey }.id)
    vm.setAmount(amount)
    // A null note is entered as an empty string.
    vm.setNote(note.orEmpty())
    vm.setDate(date)
    var saved = false
    // A save error fails the test through the thrown AssertionError. Success only flips the flag
    // that the next wait polls.
    vm.save(onSuccess = { saved = true }, onError = { throw AssertionError(it) })
    compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); saved }
}
