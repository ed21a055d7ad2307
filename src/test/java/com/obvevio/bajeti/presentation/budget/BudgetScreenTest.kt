/*
 * Checks the Budget tab end to end. An expense is entered through the add-transaction view model,
 * and budgets are set for two categories through the set-budget dialog. The screen's per-category
 * spent/limit text, overall total and progress bars are then compared with the arithmetic below. A
 * blank amount is shown to be refused.
 */
package com.obvevio.bajeti.presentation.budget

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.awaitText
import com.obvevio.bajeti.presentation.enterTransaction
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A tall screen keeps every budget row on screen without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class BudgetScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)

    private fun setBudget(category: String, amount: String) {
        compose.onNodeWithText(text(R.string.set_budget_title), useUnmergedTree = true).performClick()
        // Matches by substring, as a category label may carry more than the name.
        compose.onNode(hasText(category, substring = true)).performClick()
        // An empty amount leaves the field untouched, to test the refusal.
        if (amount.isNotEmpty()) compose.onNode(hasSetTextAction()).performTextInput(amount)
        compose.onNodeWithText(text(R.string.save)).performClick()
    }

    @Test
    fun budgetsForTwoCategoriesShowTheirBarsAndTotalAndZeroIsRefused() {
        appRule.onboarded()
        val scenario = appRule.launch()
        scenario.enterTransaction(compose, TransactionType.EXPENSE, "food", 10_000)
        compose.onNodeWithText(text(R.string.tab_budget)).performClick()
        compose.awaitText(text(R.string.budget_empty_title))

        setBudget(text(R.string.category_default_food), "50000")
        // 10,000 spent of a 50,000 food budget.
        compose.awaitText("Tsh 10,000 / Tsh 50,000")
        setBudget(text(R.string.category_default_transport), "20000")
        compose.awaitText("Tsh 0 / Tsh 20,000")
        // The total budget is 50,000 + 20,000 = 70,000.
        compose.onNodeWithText("Tsh 70,000").assertExists()
        compose.onNodeWithText("${text(R.string.budget_amount_spent)}: Tsh 10,000").assertExists()
        // These are the bars for overall 10,000 / 70,000 ≈ 0.143, food 10,000 / 50,000 = 0.2 and
        // transport 0 / 20,000 = 0.
        listOf(10_000f / 70_000f, 0.2f, 0f).forEach { fraction ->
            compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(fraction, 0f..1f))).assertExists()
        }

        setBudget(text(R.string.category_default_water), "")
        compose.awaitText(text(R.string.error_enter_valid_amount))
    }
}
