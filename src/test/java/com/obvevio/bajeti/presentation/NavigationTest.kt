/*
 * Checks three things: each bottom-bar tab and drawer item reaches its destination, Savings and
 * Debt appear in the drawer only once their preferences are on, and a launch intent's
 * target_destination extra opens a tab. Labels are read from the app's string resources, so the
 * checks follow the running locale. Each destination is recognised by a string that only it shows.
 */
package com.obvevio.bajeti.presentation

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.MainActivity
import com.obvevio.bajeti.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)

    private fun awaitShown(id: Int) = compose.awaitText(text(id))

    /** Taps the bottom bar's tab; the closed drawer's item with the same label lies off screen. */
    private fun tab(id: Int) =
        compose.onNode(hasText(text(id)) and SemanticsMatcher("on screen") { it.boundsInRoot.left >= 0f }).performClick()

    /**
     * Looks for nodes anywhere in the tree, the closed drawer included, so true means no item with
     * that label exists at all.
     */
    private fun absent(id: Int) = compose.onAllNodes(hasText(text(id))).fetchSemanticsNodes().isEmpty()

    @Test
    fun tabsAndDrawerItemsGoToTheirRoutesAndSavingsAndDebtShowOnlyWhenOn() {
        appRule.onboarded()
        appRule.launch()
        awaitShown(R.string.month_balance_title)
        // The list ends on Home, since openFromDrawer swipes the drawer open from the home tab.
        listOf(
            R.string.tab_insights to R.string.filter_month,
            R.string.tab_budget to R.string.budget_title_prefix,
            R.string.tab_assistant to R.string.assistant_greeting,
            R.string.tab_settings to R.string.settings_reminders,
            R.string.tab_home to R.string.month_balance_title,
        ).forEach { (tab, shows) ->
            tab(tab)
            awaitShown(shows)
        }
        compose.openFromDrawer(text(R.string.categories_title))
        awaitShown(R.string.categories_expense_header)
        // Returns to Home before every drawer open, for the same reason.
        tab(R.string.tab_home)
        compose.openFromDrawer(text(R.string.wallets_title))
        // Wallets is recognised by a literal wallet name it lists rather than by a resource
        // string.
        compose.awaitText("Pesa Taslimu")
        tab(R.string.tab_home)
        compose.openFromDrawer(text(R.string.nav_contact))
        awaitShown(R.string.contact_subtitle)
        tab(R.string.tab_home)
        compose.waitForIdle()
        assertTrue(absent(R.string.savings_title) && absent(R.string.debt_title))

        // Turns both features on directly through the preferences repository. The drawer picks up
        // the change without a relaunch.
        runBlocking {
            appRule.app.userPreferencesRepository.setSavingsEnabled(true)
            appRule.app.userPreferencesRepository.setDebtEnabled(true)
        }
        compose.openFromDrawer(text(R.string.savings_title))
        awaitShown(R.string.savings_empty_title)
        tab(R.string.tab_home)
        compose.openFromDrawer(text(R.string.debt_title))
        awaitShown(R.string.debt_balance_title)
    }

    @Test
    fun aNotificationsTargetDestinationOpensItsTab() {
        appRule.onboarded()
        // "assistant" is the route the activity reads from this extra, as a notification's tap
        // delivers it.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("target_destination", "assistant")
        appRule.launch(intent)
        awaitShown(R.string.assistant_greeting)
    }
}
