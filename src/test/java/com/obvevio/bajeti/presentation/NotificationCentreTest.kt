/*
 * Posts two notifications before launch and checks the in-app notification centre: the unread
 * count, the marking of a tapped entry as read, and the following of an entry's target
 * destination. Both notifications go through postBajetiNotification, and the centre then lists
 * them.
 */
package com.obvevio.bajeti.presentation

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import com.obvevio.bajeti.notification.postBajetiNotification
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun listsLoggedNotificationsMarksThemReadAndGoesToTheTarget() {
        postBajetiNotification(appRule.app, "reminders", 2001, "Kumbusho", "Andika matumizi ya leo")
        // The trailing "home" is this entry's target destination; the first entry has none.
        postBajetiNotification(appRule.app, "sms_detected", 4001, "Muamala", "M-Pesa: -Tsh 5,000", "home")
        appRule.onboarded()
        appRule.launch()
        // Both entries start unread, so a count of 2 is shown.
        compose.waitUntil(10_000) { shown("2") }

        compose.onNodeWithContentDescription(appRule.app.getString(R.string.nav_notifications)).performClick()
        compose.onNodeWithText("Kumbusho").performClick()
        // Opening the first entry marks it read, which leaves a count of 1.
        compose.waitUntil(5_000) { shown("1") && !shown("2") }
        compose.onNodeWithText(appRule.app.getString(R.string.notifications_section_other)).assertExists()

        compose.onNodeWithText("Muamala").performClick()
        // Tapping an entry that has a target closes the centre and leaves no unread count.
        compose.waitUntil(5_000) { !shown("Muamala") && !shown("1") }
        compose.onNodeWithText(appRule.app.getString(R.string.month_balance_title)).assertExists()
    }
}
