package com.obvevio.bajeti.presentation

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
import com.obvevio.bajeti.presentation.home.HomeViewModel
import kotlinx.coroutines.launch

/** Swipes the drawer open on the home tab, as a user does, and taps the item reading [label]. */
fun ComposeTestRule.openFromDrawer(label: String) {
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
    return { home.state.value.transactionGroups.flatMap { it.items }.map { it.note } }
}
