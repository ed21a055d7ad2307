/*
 * Robolectric UI test of the savings goals screen. The savings feature is switched on in
 * preferences before onboarding and launch, and the screen is opened from the drawer. The test
 * creates a goal, contributes to it and checks the progress bar. It also checks the note this adds
 * on the home screen, then deletes the goal.
 */
package com.obvevio.bajeti.presentation.savings

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.homeNotes
import com.obvevio.bajeti.presentation.openFromDrawer
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavingsGoalScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    /**
     * Format arguments are passed through, since savings_contribution_note takes the goal name.
     */
    private fun text(id: Int, vararg args: Any) = appRule.app.getString(id, *args)
    /**
     * useUnmergedTree = true also finds a text or progress bar merged into a parent node. The
     * result is a Boolean instead of a failed assertion, which waitUntil needs.
     */
    private fun shows(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * This matches a progress bar at exactly this fraction of a 0-to-1 range; a goal of 100,000
     * holding 25,000 shows 0.25.
     */
    private fun progress(fraction: Float) = hasProgressBarRangeInfo(ProgressBarRangeInfo(fraction, 0f..1f))

    @Test
    fun addsAGoalContributesToItAndDeletesItAndRefusesAZeroContribution() {
        // Savings must be turned on before launch, or the drawer has no savings entry to open.
        runBlocking { appRule.app.userPreferencesRepository.setSavingsEnabled(true) }
        appRule.onboarded()
        // homeNotes gives a function that is called later, so the home notes can be read after the
        // contribution.
        val homeNotes = appRule.launch().homeNotes()
        compose.openFromDrawer(text(R.string.savings_title))

        compose.onNode(hasContentDescription(text(R.string.savings_add_goal))).performClick()
        compose.onNode(hasText(text(R.string.savings_goal_name))).performTextInput("Simu")
        // The second text field is the target amount; the name field is found by its label
        // instead.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("100000")
        compose.onNode(hasText(text(R.string.save)) and hasClickAction()).performClick()
        // A new goal starts empty, so its bar shows 0.
        compose.waitUntil { shows(hasText("📱 Simu")) && shows(progress(0f)) }

        val contribute = hasText(text(R.string.savings_contribute)) and hasClickAction()
        compose.onNode(contribute).performClick()
        // The dialog's own contribute button is the last match. It must stay disabled while no
        // amount has been typed.
        compose.onAllNodes(contribute).onLast().assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("25000")
        compose.onAllNodes(contribute).onLast().performClick()
        compose.waitUntil { shows(progress(0.25f)) && shows(hasText("Tsh 25,000")) }
        // The contribution also adds a note naming the goal, which must show among the home
        // screen's notes.
        compose.waitUntil { text(R.string.savings_contribution_note, "Simu") in homeNotes() }

        compose.onNode(hasContentDescription(text(R.string.delete))).performClick()
        compose.onNode(hasText(text(R.string.delete_savings_title))).assertExists()
        // The confirm dialog repeats the delete label; the clickable node with that text is its
        // confirm button.
        compose.onNode(hasText(text(R.string.delete)) and hasClickAction()).performClick()
        compose.waitUntil { shows(hasText(text(R.string.savings_empty_title))) }
        compose.onNode(hasText("📱 Simu")).assertDoesNotExist()
    }
}
