/*
 * Drives the drawer's Language and Share items through the real MainActivity under Robolectric.
 * Each test marks onboarding done on AppRule, launches the activity, then opens an item with
 * openFromDrawer. AppRule is the outer rule, so the app exists before the Compose rule attaches to
 * the launched activity.
 */
package com.obvevio.bajeti.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.appcompat.app.AppCompatDelegate
import com.obvevio.bajeti.AppRule
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun waitFor(text: String) = compose.awaitText(text)

    @Test
    fun languageItemSwitchesBetweenEnglishAndSwahili() {
        appRule.onboarded()
        val scenario = appRule.launch()
        // The item's label carries the app locale's tag in brackets and is empty before any locale
        // is set. The first tap picks en and the next tap switches to sw.
        compose.openFromDrawer("Language ()")
        waitFor("Language (en)")
        compose.onNodeWithText("Language (en)").performClick()
        waitFor("Language (sw)")
        // The app asks the system for Swahili; the system then applies it, which Robolectric
        // leaves to the test: a configuration change and the activity recreated.
        compose.waitUntil(5_000) {
            // Runs queued main-looper work on each poll so that the locale request can complete.
            shadowOf(Looper.getMainLooper()).idle()
            AppCompatDelegate.getApplicationLocales().toLanguageTags() == "sw"
        }
        RuntimeEnvironment.setQualifiers("sw")
        scenario.recreate()
        // The recreated activity must load Swahili resources, so a Swahili label appears and the
        // English Settings label is gone.
        waitFor("Mipangilio")
        compose.onNodeWithText("Settings").assertDoesNotExist()
    }

    @Test
    fun shareItemStartsAChooserWithTheAppsLink() {
        appRule.onboarded()
        val scenario = appRule.launch()
        compose.openFromDrawer("Share app")
        compose.waitForIdle()
        // Robolectric records started intents on the activity's shadow. The next one is the
        // chooser, which wraps the actual send intent as EXTRA_INTENT.
        scenario.onActivity { activity ->
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The shared text must carry the app's store link.
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertTrue(
                send.getStringExtra(Intent.EXTRA_TEXT)!!
                    .contains("https://play.google.com/store/apps/details?id=com.obvevio.bajeti")
            )
        }
    }
}
