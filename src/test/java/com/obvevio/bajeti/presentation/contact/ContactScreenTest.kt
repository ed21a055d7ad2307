/*
 * Opens Contact from the drawer and checks the phone and WhatsApp labels and values, all taken
 * from string resources. It then taps the email row to check that a mail composer is started,
 * addressed from the contact_email resource.
 */
package com.obvevio.bajeti.presentation.contact

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.openFromDrawer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)

    @Test
    fun showsThreeWaysToReachTheMakersAndOpensTheMailApp() {
        appRule.onboarded()
        appRule.launch()
        compose.openFromDrawer(text(R.string.nav_contact))
        compose.waitUntil { compose.onAllNodes(hasText(text(R.string.contact_subtitle))).fetchSemanticsNodes().isNotEmpty() }
        listOf(R.string.contact_phone_label, R.string.contact_phone, R.string.contact_whatsapp_label, R.string.contact_whatsapp)
            .forEach { compose.onNode(hasText(text(it))).assertExists() }

        compose.onNode(hasText(text(R.string.contact_email_label))).performClick()
        // The started intent is read from the application's shadow, where Robolectric records it.
        val started = shadowOf(appRule.app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        // Expects SENDTO with a mailto: URI built from the same resource the screen shows.
        assertEquals("mailto:${text(R.string.contact_email)}", started.dataString)
    }
}
