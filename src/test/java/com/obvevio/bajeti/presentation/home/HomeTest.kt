/*
 * Checks the Home tab through MainActivity, with transactions and budgets seeded before launch
 * through the data-layer repositories. Seeding goes through TransactionRepositoryImpl, so wallet
 * balances move with each insert, and the balance checks rely on that. Month and day labels come
 * from SystemDateProvider, so expected labels are computed for the current date rather than
 * written in. Each test drives one part of Home: the cards, month picker, add sheet, detail sheet
 * or delete dialog. It then compares the totals with the seeded amounts.
 */
package com.obvevio.bajeti.presentation.home

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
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
import com.obvevio.bajeti.data.repository.BudgetRepositoryImpl
import com.obvevio.bajeti.data.repository.TransactionRepositoryImpl
import com.obvevio.bajeti.data.util.SystemDateProvider
import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home through MainActivity over the app's own database, seeded through its repositories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    /**
     * Declared lazy so the database is reached only inside a test body, after the rules have been
     * applied. A plain initializer would run when the class is constructed.
     */
    private val db by lazy { appRule.database }
    private val transactions by lazy { TransactionRepositoryImpl(db.transactionDao(), db.walletDao()) }
    private val dates by lazy { SystemDateProvider(appRule.app) }

    private fun text(id: Int) = appRule.app.getString(id)
    /**
     * Looks up a default category's id by key; the !! fails the test if the key is absent.
     */
    private fun category(key: String) = runBlocking { db.categoryDao().getByDefaultKey(key)!!.id }
    private fun balance(walletId: Long) = runBlocking { db.walletDao().getWalletById(walletId)!!.balance }

    /**
     * Defaults to an expense in wallet 1 dated now, inside the current month.
     */
    private fun seed(
        amount: Long, key: String, note: String, type: TransactionType = TransactionType.EXPENSE,
        walletId: Long = 1L, date: Instant = Instant.now(),
    ) = runBlocking { transactions.insert(Transaction(amount = amount, type = type, categoryId = category(key), walletId = walletId, note = note, date = date)) }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    /**
     * Uses a longer timeout than awaitText and does not idle the main looper itself.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { shown(text) }

    private fun start() {
        appRule.onboarded()
        appRule.launch()
        // The month balance card shows that Home has loaded.
        waitFor(text(R.string.month_balance_title))
    }

    @Test
    fun homeShowsTheMonthsTotalsBudgetChipsAndDayGroups() {
        // One minute into the month's first day. The Bus entry is expected under that day's label.
        val firstDay = dates.currentMonthRange().start.plusSeconds(60)
        seed(60_000, "salary", "Pay", TransactionType.INCOME)
        seed(40_000, "salary", "Bonus", TransactionType.INCOME)
        seed(20_000, "food", "Lunch")
        seed(5_000, "transport", "Bus", date = firstDay)
        // A food budget of 40,000 for the current month.
        runBlocking { BudgetRepositoryImpl(db.budgetDao()).upsert(Budget(categoryId = category("food"), month = dates.currentMonthId(), amount = 40_000)) }
        start()
        // Income of 60,000 + 40,000 = 100,000, less expenses of 20,000 + 5,000 = 25,000, gives a
        // balance of 75,000.
        waitFor("Tsh 75,000")
        compose.onNodeWithText("+Tsh 100,000").assertExists()
        compose.onNodeWithText("-Tsh 25,000").assertExists()
        // Food has spent 20,000 of its 40,000 budget, which is 0.5, shown as the 50% chip below.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.5f, 0f..1f))).assertExists()
        compose.onNodeWithText("🍚 ${text(R.string.category_default_food)} 50%").assertExists()
        compose.onNodeWithText(text(R.string.today)).assertExists()
        compose.onNodeWithText(dates.dayLabel(firstDay)).assertExists()
        compose.onNodeWithText("Bus").assertExists()
    }

    @Test
    fun monthPickerSwitchesHomeToAnEarlierMonth() {
        // The previous month's id; the rent is dated one minute into it.
        val earlier = dates.shiftMonth(dates.currentMonthId(), -1)
        seed(30_000, "rent", "Old rent", date = dates.monthRange(earlier).start.plusSeconds(60))
        start()
        compose.onNodeWithText("Old rent").assertDoesNotExist()
        // Tapping the current month's label opens the picker.
        compose.onNodeWithText(dates.monthLabel(dates.currentMonthId())).performClick()
        compose.onNodeWithText(dates.monthLabel(earlier)).performClick()
        waitFor("Old rent")
        // That month has only the 30,000 expense, so its balance is −30,000.
        compose.onNodeWithText("Tsh -30,000").assertExists()
    }

    @Test
    fun addSheetSavesAnExpenseAndAnIncome() {
        start()
        compose.onNodeWithContentDescription(text(R.string.add_transaction_title)).performClick()
        compose.onNodeWithText(text(R.string.save)).assertIsNotEnabled()
        // An amount of 0 is refused with an error, and save stays off.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("0")
        compose.onNodeWithText(text(R.string.amount_invalid)).assertExists()
        compose.onNodeWithText(text(R.string.save)).assertIsNotEnabled()
        // Typing more digits makes the amount valid, and the expense is saved as 2,500.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("2500")
        compose.onNodeWithText(text(R.string.save)).performClick()
        waitFor(text(R.string.transaction_saved))
        waitFor("-Tsh 2,500")

        compose.onNodeWithContentDescription(text(R.string.add_transaction_title)).performClick()
        // The income toggle is matched together with a click action, so that other text with the
        // same label does not match.
        compose.onNode(hasText(text(R.string.type_income)) and hasClickAction()).performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("50000")
        compose.onNodeWithText(text(R.string.save)).performClick()
        // 50,000 − 2,500 = 47,500.
        waitFor("Tsh 47,500")
        // The month's income total and the new row both read +Tsh 50,000, as it is the only
        // income.
        compose.onAllNodes(hasText("+Tsh 50,000")).fetchSemanticsNodes().let { assertEquals(2, it.size) }
    }

    @Test
    fun detailSheetEditsAmountAndNoteInTheTransactionsOwnWallet() {
        // Seeded in wallet 2, so the edit must update that wallet and not the default one.
        seed(3_000, "food", "Lunch", walletId = 2L)
        start()
        waitFor("Lunch")
        compose.onNodeWithText("Lunch").performClick()
        compose.onNodeWithContentDescription(text(R.string.edit)).performClick()
        // The amount field is found by its current text, 3000, and the note field by Lunch.
        compose.onNode(hasSetTextAction() and hasText("3000")).performTextReplacement("4000")
        compose.onNode(hasSetTextAction() and hasText("Lunch")).performTextReplacement("Dinner")
        compose.onNodeWithText(text(R.string.save_changes)).performClick()
        waitFor("Dinner")
        waitFor("Tsh -4,000")
        // The edit replaces the 3,000 effect with 4,000 on wallet 2, while wallet 1 stays at 0.
        assertEquals(-4_000L, balance(2L))
        assertEquals(0L, balance(1L))
    }

    @Test
    fun deleteAfterConfirmRemovesTheTransactionAndReversesItsWallet() {
        seed(1_500, "food", "Snack")
        // Inserting through the repository has already taken 1,500 off wallet 1.
        assertEquals(-1_500L, balance(1L))
        start()
        waitFor("Snack")
        // Only one transaction exists, so only one delete icon matches.
        compose.onNodeWithContentDescription(text(R.string.delete)).performClick()
        compose.onNodeWithText(text(R.string.delete_transaction_title)).assertExists()
        compose.onNodeWithText(text(R.string.delete)).performClick()
        waitFor(text(R.string.empty_transactions_title))
        compose.onNodeWithText("Snack").assertDoesNotExist()
        // Deleting reverses the 1,500, which brings wallet 1 back to 0.
        assertEquals(0L, balance(1L))
    }
}
