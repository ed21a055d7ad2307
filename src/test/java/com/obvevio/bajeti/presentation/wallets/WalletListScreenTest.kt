/*
 * Robolectric UI test of the wallets list, reached from the drawer after onboarding and launch.
 * Wallet rows are matched as toggleable nodes carrying the wallet's name, so their on or off state
 * can be read. The test adds a wallet, turns the default M-Pesa wallet off and deletes the new
 * wallet.
 */
package com.obvevio.bajeti.presentation.wallets

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import com.obvevio.bajeti.presentation.openFromDrawer
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletListScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)
    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    /**
     * A wallet row is the toggleable node with its name; isOn or isOff is added to check its
     * state.
     */
    private fun wallet(name: String) = isToggleable() and hasText(name)

    @Test
    fun addsAWalletTurnsOneOffAndDeletesOne() {
        appRule.onboarded()
        appRule.launch()
        compose.openFromDrawer(text(R.string.wallets_title))
        // M-Pesa must be listed and on from the start.
        compose.waitUntil { shows(wallet("M-Pesa") and isOn()) }

        compose.onNode(hasContentDescription(text(R.string.wallet_add))).performClick()
        compose.onNode(hasText(text(R.string.wallet_name))).performTextInput("Benki")
        compose.onNode(hasText(text(R.string.save)) and hasClickAction()).performClick()
        // The add sheet has closed once its name field is gone.
        compose.waitUntil { !shows(hasText(text(R.string.wallet_name))) }
        // performScrollToNode fails if no such row exists, so this also checks that the new wallet
        // was added.
        compose.onNode(hasScrollAction()).performScrollToNode(wallet("Benki"))

        compose.onNode(hasScrollAction()).performScrollToNode(wallet("M-Pesa"))
        // Tapping the row toggles the wallet off.
        compose.onNode(wallet("M-Pesa")).performClick()
        compose.waitUntil { shows(wallet("M-Pesa") and isOff()) }

        compose.onNode(hasScrollAction()).performScrollToNode(wallet("Benki"))
        // The delete icon is taken from inside the Benki row, since other rows may carry one too.
        compose.onNode(hasContentDescription(text(R.string.delete)) and hasAnyAncestor(hasText("Benki"))).performClick()
        compose.onNode(hasText(text(R.string.delete_wallet_title))).assertExists()
        compose.onNode(hasText(text(R.string.delete)) and hasClickAction()).performClick()
        compose.waitUntil { !shows(hasText("Benki")) }
        // Selcom must still be listed after Benki is deleted.
        compose.onNode(hasScrollAction()).performScrollToNode(wallet("Selcom"))
    }
}
