/*
 * Checks the first-run flow. With no onboarding flag set, a launch shows the welcome page, and two
 * Continue taps then Start reach the main screens and store the completed flag. A second launch in
 * the same app then goes straight past onboarding.
 */
package com.obvevio.bajeti.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)

    @Test
    fun firstRunShowsOnboardingUntilFinishedAndALaterStartSkipsIt() {
        // This test makes no onboarded() call, so the launch is a first run.
        val first = appRule.launch()
        compose.waitUntil { compose.onAllNodes(hasTextOf(R.string.onboarding_welcome_title)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.continue_action)).performClick()
        compose.onNodeWithText(text(R.string.onboarding_privacy_title)).assertExists()
        compose.onNodeWithText(text(R.string.continue_action)).performClick()
        compose.onNodeWithText(text(R.string.onboarding_start)).performClick()
        // The Settings tab label appears only once the main screens are up.
        compose.waitUntil { compose.onAllNodes(hasTextOf(R.string.tab_settings)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(runBlocking { appRule.app.userPreferencesRepository.onboardingCompleted.first() })
        // Closes the first activity so the second launch starts fresh, while the stored preference
        // stays.
        first.close()

        appRule.launch()
        compose.waitUntil { compose.onAllNodes(hasTextOf(R.string.tab_settings)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.onboarding_welcome_title)).assertDoesNotExist()
    }

    private fun hasTextOf(id: Int) = androidx.compose.ui.test.hasText(text(id))
}
