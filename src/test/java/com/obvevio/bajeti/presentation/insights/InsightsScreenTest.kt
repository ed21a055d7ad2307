/*
 * Robolectric UI tests of the Insights tab, run through the whole app. Each test onboards,
 * launches the app and enters three transactions with the shared enterTransaction helper, then
 * opens the tab. The tests then check three things: the category pie against the period filter,
 * the monthly income and expense bars through their content descriptions, and the analysis with
 * and without an OpenRouter key. They also check the CSV export, answering the document picker
 * themselves.
 */
package com.obvevio.bajeti.presentation.insights

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.R
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.assistant.AssistantViewModel
import com.obvevio.bajeti.presentation.awaitText
import com.obvevio.bajeti.presentation.enterTransaction
import java.io.File
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The h1200dp qualifier makes the screen 1200dp tall, so more of the Insights content is laid out
 * at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class InsightsScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    /**
     * RuleChain makes appRule the outer rule: it is set up before the compose rule and torn down
     * after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    private fun text(id: Int) = appRule.app.getString(id)

    /** Food 3,000 and a salary of 10,000 today, transport 2,000 two months back; then Insights. */
    private fun launchWithTransactions() = appRule.run { onboarded(); launch() }.also { scenario ->
        scenario.enterTransaction(compose, TransactionType.EXPENSE, "food", 3_000, "lunch")
        scenario.enterTransaction(compose, TransactionType.INCOME, "salary", 10_000)
        val twoMonthsBack = ZonedDateTime.now().minusMonths(2).toInstant()
        // This date puts transport outside the current month. The default view leaves it out, and
        // only the three-month filter brings it in.
        scenario.enterTransaction(compose, TransactionType.EXPENSE, "transport", 2_000, date = twoMonthsBack)
        compose.onNodeWithText(text(R.string.tab_insights)).performClick()
    }

    @Test
    fun pieFollowsTheFilterAndBarsShowSixMonths() {
        launchWithTransactions()
        val food = text(R.string.category_default_food)
        val transport = text(R.string.category_default_transport)
        // With the default filter only this month's expenses count: food is 3,000 of 3,000, or
        // 100%. The salary is income, so it is not in the pie.
        compose.awaitText("Tsh 3,000 · 100%")
        compose.onNodeWithText("🍚 $food").assertExists()
        compose.onNodeWithText("🚌 $transport").assertDoesNotExist()

        compose.onNodeWithText(text(R.string.filter_3_months)).performClick()
        // Three months take in transport too: 2,000 of 5,000 is 40%, and food 3,000 of 5,000 is
        // 60%.
        compose.awaitText("Tsh 2,000 · 40%")
        compose.onNodeWithText("Tsh 3,000 · 60%").assertExists()
        compose.onNodeWithText("🚌 $transport").assertExists()

        val income = text(R.string.insights_income)
        val expense = text(R.string.insights_expense)
        // Each month's bar is found by its content description. This month shows income 10,000 and
        // expense 3,000; two months back shows income 0 and expense 2,000. substring = true lets
        // the description hold more text around these figures.
        compose.onNode(hasContentDescription("$income Tsh 10,000, $expense Tsh 3,000", substring = true)).assertExists()
        compose.onNode(hasContentDescription("$income Tsh 0, $expense Tsh 2,000", substring = true)).assertExists()
    }

    @Test
    fun analyzeNowFailsWithoutAKeyAndShowsTheAssistantsInsightWithOne() {
        val scenario = launchWithTransactions()
        compose.awaitText(text(R.string.insights_analyze_now))
        compose.onNodeWithText(text(R.string.insights_analyze_now)).performClick()
        // No key is saved yet, so the first analysis must end in the failure text.
        compose.awaitText(text(R.string.ai_insight_failure))

        // ViewModelProvider on the activity returns the AssistantViewModel the screen already
        // holds, so the key reaches the same instance.
        scenario.onActivity { ViewModelProvider(it)[AssistantViewModel::class.java].saveConfig(AppRule.OPENROUTER_KEY) }
        compose.onNodeWithText(text(R.string.insights_reanalyze)).performClick()
        // The expected insight is this exact reply. It names the model, a count of 2 messages, no
        // image and the monthly-analysis prompt.
        compose.awaitText("openai/gpt-4o-mini: 2 messages, image no; you asked: Analyze this month's figures")
    }

    @Test
    fun exportWritesEveryTransactionToTheChosenDocument() {
        val scenario = launchWithTransactions()
        compose.awaitText(text(R.string.insights_usage_breakdown))
        compose.onNodeWithContentDescription(text(R.string.export_csv)).performClick()
        val file = File(appRule.app.cacheDir, "export.csv")
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        compose.awaitText(text(R.string.export_success))

        val lines = file.readLines()
        assertEquals("Date,Type,Category,Amount,Note", lines.first())
        // The file holds a header plus one row per transaction: three rows, including transport
        // from two months back.
        assertEquals(4, lines.size)
        assertTrue(lines.any { it.endsWith(",Expense,Food,3000,lunch") })
        // The salary was entered with no note, so its row ends with an empty Note column.
        assertTrue(lines.any { it.endsWith(",Income,Salary,10000,") })
    }
}
