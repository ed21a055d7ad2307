/*
 * Checks the Categories screen reached from the drawer. It covers adding, renaming and deleting a
 * custom category, and the save button's refusal of blank names. It also covers the refusal to
 * delete a category that has transactions, the per-category month summary, and the fallback label
 * for an unknown default key. Entries are created with enterTransaction, so the food category is
 * in use before the screen opens.
 */
package com.obvevio.bajeti.presentation.categories

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.awaitText
import com.obvevio.bajeti.presentation.common.util.categoryNameRes
import com.obvevio.bajeti.presentation.enterTransaction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A tall screen keeps the expense categories and the added one on screen without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class CategoryListScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)

    /** Launches with food entries of [amounts], then opens Categories from the drawer. */
    private fun launchOnCategories(vararg amounts: Pair<Long, String>) {
        appRule.onboarded()
        val scenario = appRule.launch()
        // Each entry is a food expense with its note, saved through the add-transaction view
        // model.
        amounts.forEach { (amount, note) -> scenario.enterTransaction(compose, TransactionType.EXPENSE, "food", amount, note) }
        compose.onNodeWithText(text(R.string.tab_budget)).performClick()
        // Opens the drawer with the side-menu button instead of a swipe.
        compose.onNodeWithContentDescription(text(R.string.nav_side_menu)).performClick()
        compose.onNodeWithText(text(R.string.categories_title)).performClick()
        compose.awaitText(text(R.string.categories_expense_header))
    }

    /**
     * The icon must sit under a node showing the name, so this picks that row's edit or delete
     * icon and not another row's.
     */
    private fun rowAction(name: String, action: Int) =
        compose.onNode(hasContentDescription(text(action)) and hasAnyAncestor(hasText(name))).performClick()

    private fun gone(text: String) = compose.waitUntil(5_000) {
        // Uses an exact text match, so a longer label that contains the text does not keep the
        // wait going.
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun addEditAndDeleteACategoryButNotABlankNameNorOneInUse() {
        launchOnCategories(3_000L to "lunch")
        compose.onNodeWithText(text(R.string.add_new_category), useUnmergedTree = true).performClick()
        val save = compose.onNodeWithText(text(R.string.save))
        save.assertIsNotEnabled()
        // Whitespace-only input counts as blank, so save stays disabled.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        save.assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement("Groceries")
        save.performClick()
        compose.awaitText("Groceries")

        rowAction("Groceries", R.string.edit)
        compose.onNode(hasSetTextAction()).performTextReplacement(" ")
        save.assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement("Market")
        save.assertIsEnabled().performClick()
        compose.awaitText("Market")
        gone("Groceries")

        rowAction("Market", R.string.delete)
        // This Delete is the confirm dialog's button, found by its text. rowAction found the row's
        // icon by content description.
        compose.onNodeWithText(text(R.string.delete)).performClick()
        gone("Market")

        rowAction(text(R.string.category_default_food), R.string.delete)
        compose.onNodeWithText(text(R.string.delete)).performClick()
        // Food holds the lunch entry, so its deletion is refused with an error instead.
        compose.awaitText(text(R.string.error_category_has_transactions))
    }

    @Test
    fun tappingACategoryShowsItsMonthTotalCountAndRecentEntries() {
        launchOnCategories(3_000L to "lunch", 2_000L to "dinner")
        compose.onNodeWithText(text(R.string.category_default_food)).performClick()
        compose.awaitText(text(R.string.category_analytics_title))
        // 3,000 + 2,000 = 5,000 in the month, over 2 entries.
        compose.onNodeWithText("Tsh 5,000").assertExists()
        compose.onNodeWithText("${text(R.string.category_analytics_count)}: 2").assertExists()
        compose.onNodeWithText("lunch").assertExists()
        compose.onNodeWithText("dinner").assertExists()
    }

    @Test
    fun anUnknownDefaultKeyGetsTheGenericLabel() {
        // A pure resource lookup, with no UI involved.
        assertEquals(R.string.category_fallback_generic, categoryNameRes("no_such_key"))
    }
}
