/*
 * Checks the Debt screen with the debt feature switched on. It covers the add form's save rules,
 * adding a debt in each direction, and the net balance. It then settles one debt, which records a
 * transaction, and deletes another after confirmation. The settlement transaction is checked
 * through Home's view model with homeNotes, not on screen.
 */
package com.obvevio.bajeti.presentation.debt

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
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
class DebtListScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    /**
     * Formats the string with args, as the settlement note takes the person's name.
     */
    private fun text(id: Int, vararg args: Any) = appRule.app.getString(id, *args)
    private fun shows(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /**
     * Fills the add form. When direction is given, it is the label of a direction choice to tap;
     * otherwise the form's default stands.
     */
    private fun addDebt(person: String, amount: String, direction: Int? = null) {
        compose.onNode(hasContentDescription(text(R.string.debt_add))).performClick()
        direction?.let { compose.onNode(hasText(text(it)) and hasClickAction()).performClick() }
        compose.onNode(hasText(text(R.string.debt_person))).performTextInput(person)
        // The amount is the second text field, while the person field is found by its label.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(amount)
        compose.onNode(hasText(text(R.string.save)) and hasClickAction()).performClick()
        // The form counts as closed once its person label is gone.
        compose.waitUntil { !shows(hasText(text(R.string.debt_person))) }
        scrollTo(hasText(person))
    }

    /** Scrolls the list to the first node [matcher] finds, as the list is longer than the screen. */
    private fun scrollTo(matcher: SemanticsMatcher) {
        compose.onNode(hasScrollAction()).performScrollToNode(matcher)
    }

    @Test
    fun addsEachWaySettlesDeletesAndRefusesABlankNameOrZeroAmount() {
        // Debt is enabled before launch so that the drawer lists it.
        runBlocking { appRule.app.userPreferencesRepository.setDebtEnabled(true) }
        appRule.onboarded()
        // The collector behind homeNotes starts right after launch, so Home's state keeps updating
        // while the test is on other screens.
        val homeNotes = appRule.launch().homeNotes()
        compose.openFromDrawer(text(R.string.debt_title))

        compose.onNode(hasContentDescription(text(R.string.debt_add))).performClick()
        val save = compose.onNode(hasText(text(R.string.save)) and hasClickAction())
        val amount = compose.onAllNodes(hasSetTextAction())[1]
        amount.performTextInput("5000")
        // An amount without a person cannot be saved, and clearing the amount disables save again.
        save.assertIsNotEnabled()
        compose.onNode(hasText(text(R.string.debt_person))).performTextInput("Asha")
        save.assertIsEnabled()
        amount.performTextClearance()
        save.assertIsNotEnabled()
        amount.performTextInput("5000")
        save.performClick()
        compose.waitUntil { shows(hasText("Asha")) }
        addDebt("Baraka", "3000", R.string.debt_owed_to_me)
        // Asha's 5,000 in the default direction counts against the balance and Baraka's 3,000 owed
        // to me counts for it: 3,000 − 5,000 = −2,000.
        scrollTo(hasText("-Tsh 2,000"))

        scrollTo(hasText("Asha"))
        compose.onNode(hasText(text(R.string.debt_mark_settled)) and hasAnyAncestor(hasText("Asha"))).performClick()
        compose.waitUntil { shows(hasText(text(R.string.debt_settled)) and hasAnyAncestor(hasText("Asha"))) }
        // Settling records a transaction whose note is the settlement note for Asha.
        compose.waitUntil { text(R.string.debt_settlement_note, "Asha") in homeNotes() }
        // With Asha settled, only Baraka's 3,000 remains in the balance.
        scrollTo(hasText("+Tsh 3,000"))

        scrollTo(hasText("Baraka"))
        // The row's delete icon is matched by content description; the confirm dialog's Delete is
        // matched by its text together with a click action.
        compose.onNode(hasContentDescription(text(R.string.delete)) and hasAnyAncestor(hasText("Baraka"))).performClick()
        compose.onNode(hasText(text(R.string.delete_debt_title))).assertExists()
        compose.onNode(hasText(text(R.string.delete)) and hasClickAction()).performClick()
        compose.waitUntil { !shows(hasText("Baraka")) }
        // Deleting Baraka leaves the settled Asha row.
        compose.onNode(hasText("Asha")).assertExists()
    }
}
