/*
 * Runs the app's background paths end to end under Robolectric: SMS broadcasts into the receiver,
 * the budget alert after a saved expense, the four workers run directly through the app's worker
 * factory, and boot scheduling. Each test enters data through the same view models the screens
 * use. It then reads back what was posted from the shadow NotificationManager, the notification
 * log or the SendAfrica stub. Room, WorkManager and the receiver finish on other threads, so
 * helpers poll the main looper with a ten-second limit.
 */
package com.obvevio.bajeti.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.MainActivity
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterConfig
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaConfig
import com.obvevio.bajeti.data.sms.SmsReceiver
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.domain.util.DateProvider
import com.obvevio.bajeti.presentation.budget.BudgetViewModel
import com.obvevio.bajeti.presentation.common.util.displayName
import com.obvevio.bajeti.presentation.common.util.formatMoney
import com.obvevio.bajeti.presentation.debt.DebtViewModel
import com.obvevio.bajeti.presentation.home.HomeViewModel
import com.obvevio.bajeti.presentation.smsreview.SmsReviewViewModel
import com.obvevio.bajeti.stubs.SendAfricaStub
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import java.time.Instant
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The background jobs through the receivers the manifest declares and the workers BajetiApp's
 * HiltWorkerFactory builds; data is entered through the app's own view models.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    /**
     * The app rule is the outer one, so it is set up before the compose rule and torn down after
     * it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    /**
     * These are getters, re-read on each use, so every assertion sees the notifications posted up
     * to that moment.
     */
    private val app get() = appRule.app
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!
    private val notifications get() = shadowOf(manager)

    @Test
    fun mpesaSmsIsNotifiedLoggedAndSavedFromTheReviewSheetOnlyWithDetectionOn() {
        // Detection is still off, so this sent-money SMS produces nothing.
        receiveSms("M-PESA", MPESA_SENT)
        runBlocking { app.userPreferencesRepository.setSmsDetectionEnabled(true) }
        // With detection on, a balance message still yields nothing because it is not a
        // transaction. The zero count below covers both this message and the previous one.
        receiveSms("M-PESA", "Salio lako ni Tsh 20,000. Asante kwa kutumia M-Pesa.")
        assertEquals(0, notifications.size())

        // With an assistant key saved, the review sheet opened below is expected to show the
        // insights heading.
        OpenRouterConfig(app).saveApiKey(AppRule.OPENROUTER_KEY)
        receiveSms("M-PESA", MPESA_SENT)
        // The single notification comes from this last SMS only.
        val posted = notifications.allNotifications.single()
        assertEquals("sms_detected", posted.channelId)
        assertEquals("M-Pesa: -Tsh 5,000 to JOHN MREMA", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The log holds just this entry, so the ignored messages were not logged either.
        val logged = runBlocking { log().first() }.single()
        assertEquals("sms_detected" to "M-Pesa: -Tsh 5,000 to JOHN MREMA", logged.channelId to logged.body)

        appRule.onboarded()
        // Replaying the notification's content intent acts as a tap on it.
        val scenario = launch(shadowOf(posted.contentIntent).savedIntent)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.sms_save))).fetchSemanticsNodes().isNotEmpty() }
        // "5000" is the parsed amount, prefilled on the sheet.
        compose.onNodeWithText("5000").assertExists()
        compose.onNodeWithText("💡 ${text(R.string.ai_insights_title)}").assertExists()
        compose.onNodeWithText(text(R.string.sms_save)).performScrollTo().performClick()
        // The Save button disappearing means the sheet closed after saving.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.sms_save))).fetchSemanticsNodes().isEmpty() }
        // The home total then counts the saved 5,000.
        assertEquals(5_000L, awaitValue(viewModel<HomeViewModel>(scenario).state) { !it.isLoading && it.totalExpense > 0 }.totalExpense)
    }

    @Test
    fun expensePastABudgetThresholdAlertsOncePerLevelAndTextsWhenAlertsAreOn() {
        // The null sender reaches the stub as "Bajeti", as the texts checked below show.
        SendAfricaConfig(app).save(AppRule.SENDAFRICA_KEY, "0712345678", null)
        val scenario = launch()
        val budgets = viewModel<BudgetViewModel>(scenario)
        val review = viewModel<SmsReviewViewModel>(scenario)
        val food = awaitValue(review.expenseCategories) { it.isNotEmpty() }.first { it.defaultKey == "food" }
        // Food gets a 10,000 budget with its alert level at 80 percent; the error callback fails
        // the test.
        budgets.setCategoryBudget(food.id, 10_000, 80) { throw AssertionError(it) }
        awaitValue(budgets.state) { it.totalBudget == 10_000L }
        val name = food.displayName(app)

        // 8,500 of 10,000 is 85 percent, past 80, so the level alert is posted.
        review.add(TransactionType.EXPENSE, food.id, 8_500)
        assertEquals(text(R.string.notif_budget_reached_level, 80, name, food.icon), budgetAlertText())
        // 9,000 is still past only the same level, so no second alert or SMS follows. At 11,000
        // the budget is exceeded by 1,000.
        review.add(TransactionType.EXPENSE, food.id, 500)
        review.add(TransactionType.EXPENSE, food.id, 2_000)
        // single passes only if the exceeded alert is the one budget_alerts notification left, not
        // a second one beside the level alert.
        assertEquals(text(R.string.notif_budget_exceeded, name, formatMoney(1_000)), budgetAlertText())
        // Exactly two texts went out, one for each level crossed, matching the two notifications.
        assertEquals(
            listOf(
                text(R.string.notif_budget_sms_level, 80, name, formatMoney(8_500), formatMoney(10_000)),
                text(R.string.notif_budget_sms_exceeded, name, formatMoney(1_000)),
            ).map { SendAfricaStub.Sms("0712345678", it, "Bajeti") },
            appRule.sendAfrica.sent
        )
    }

    @Test
    fun dailyReminderOnlyOnADayWithoutTransactionsAndWithRemindersOn() {
        val review = viewModel<SmsReviewViewModel>(launch())
        val food = awaitValue(review.expenseCategories) { it.isNotEmpty() }.first()
        // An expense dated yesterday leaves today without transactions.
        review.add(TransactionType.EXPENSE, food.id, 1_000, Instant.now().minus(Duration.ofDays(1)))
        runBlocking { app.userPreferencesRepository.setReminderEnabled(false) }
        runWorker<DailyReminderWorker>()
        // With reminders off, the worker still succeeds but posts nothing.
        assertEquals(0, notifications.size())

        runBlocking { app.userPreferencesRepository.setReminderEnabled(true) }
        runWorker<DailyReminderWorker>()
        assertEquals(text(R.string.notif_daily_reminder_body), textOf(DailyReminderWorker.DAILY_REMINDER_ID))

        // Cleared so that the next zero count reflects only the last run.
        manager.cancelAll()
        // An expense today suppresses the reminder.
        review.add(TransactionType.EXPENSE, food.id, 1_000)
        runWorker<DailyReminderWorker>()
        assertEquals(0, notifications.size())
    }

    @Test
    fun monthEndSummaryOnlyOnTheLastDayOfTheMonth() {
        val review = viewModel<SmsReviewViewModel>(launch())
        val salary = awaitValue(review.incomeCategories) { it.isNotEmpty() }.first()
        // 30,000 of income and no expense make the month's saving 30,000.
        review.add(TransactionType.INCOME, salary.id, 30_000)

        runWorker<MonthEndSummaryWorker> { onLastDay(it, false) }
        assertEquals(0, notifications.size())
        runWorker<MonthEndSummaryWorker> { onLastDay(it, true) }
        // month_names is indexed from zero, so the month's number minus one picks its name.
        val month = app.resources.getStringArray(R.array.month_names)[YearMonth.now().monthValue - 1]
        assertEquals(text(R.string.notif_month_end_saved, month, formatMoney(30_000)), textOf(MonthEndSummaryWorker.MONTH_END_ID))
    }

    @Test
    fun debtReminderForUnsettledDebtsDueTodayOrTomorrowOnly() {
        runBlocking { app.userPreferencesRepository.setDebtEnabled(true) }
        val debts = viewModel<DebtViewModel>(launch())
        val now = Instant.now()
        // Juma is owed by me and due now. Asha is owed to me and due tomorrow. Neema is owed to me
        // and due now, and is settled just below.
        debts.add("Juma", 5_000, DebtDirection.OWED_BY_ME, now, null) { throw AssertionError(it) }
        debts.add("Asha", 8_000, DebtDirection.OWED_TO_ME, now.plus(Duration.ofDays(1)), null) { throw AssertionError(it) }
        debts.add("Neema", 3_000, DebtDirection.OWED_TO_ME, now, null) { throw AssertionError(it) }
        // Waiting until all three debts are saved gives Neema's stored entry, which setSettled
        // needs.
        val neema = awaitValue(debts.state) { it.owedToMe.size == 2 && it.owedByMe.size == 1 }.owedToMe.first { it.personName == "Neema" }
        debts.setSettled(neema, true)
        // The worker runs only after the settled flag is stored; otherwise Neema could still be
        // reminded.
        awaitValue(debts.state) { state -> state.owedToMe.any { it.isSettled } }

        runWorker<DebtDueWorker>()
        // Compared as a set, so the order the worker posts in does not matter; Neema is left out.
        assertEquals(
            setOf(text(R.string.notif_debt_owed_by_me, "Juma"), text(R.string.notif_debt_owed_to_me, "Asha")),
            notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.toSet()
        )
    }

    @Test
    fun smartTipOnlyWithAnAssistantKeyAndApartFromDebtOnesReminderAndItsTap() {
        runBlocking { app.userPreferencesRepository.setDebtEnabled(true) }
        val debts = viewModel<DebtViewModel>(launch())
        debts.add("Juma", 5_000, DebtDirection.OWED_BY_ME, Instant.now(), null) { throw AssertionError(it) }
        awaitValue(debts.state) { it.owedByMe.isNotEmpty() }
        runWorker<DebtDueWorker>()
        val reminder = notifications.allNotifications.single()
        runWorker<SmartTipsWorker>()
        // Without a key the tip worker succeeds but adds nothing beside the reminder.
        assertEquals(listOf(reminder), notifications.allNotifications)

        OpenRouterConfig(app).saveApiKey(AppRule.OPENROUTER_KEY)
        runWorker<SmartTipsWorker>()
        // The tip goes on its own channel, and the debt reminder stays posted beside it.
        val tip = notifications.allNotifications.single { it.channelId == "smart_tips" }
        assertTrue(reminder in notifications.allNotifications)
        // Only the tip's tap leads to the assistant; the reminder's intent carries no target.
        assertEquals("assistant", shadowOf(tip.contentIntent).savedIntent.getStringExtra("target_destination"))
        assertEquals(null, shadowOf(reminder.contentIntent).savedIntent.getStringExtra("target_destination"))
    }

    @Test
    fun bootCompletedSchedulesTheFourUniqueWorks() {
        val workManager = WorkManager.getInstance(app)
        val names = listOf("daily_reminder", "month_end_summary", "debt_reminder", "smart_tips")
        // The four works are already scheduled when the app starts. Waiting for them before
        // cancelling keeps that start-up scheduling out of the boot check.
        idleUntil { names.all { workManager.getWorkInfosForUniqueWork(it).get().isNotEmpty() } }
        // Cancelled works still have infos, in a cancelled state, so the check below looks for
        // ENQUEUED rather than for any info at all.
        workManager.cancelAllWork().result.get()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idleUntil { names.all { name -> workManager.getWorkInfosForUniqueWork(name).get().any { it.state == WorkInfo.State.ENQUEUED } } }
    }

    private fun launch(intent: Intent? = null) = appRule.launch(intent)

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun textOf(id: Int) = notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun budgetAlertText() = notifications.allNotifications.single { it.channelId == "budget_alerts" }
        .extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /**
     * The notification log repository is reached through a Hilt entry point, since this test class
     * is not injected.
     */
    private fun log() = EntryPointAccessors.fromApplication(app, NotificationLogEntryPoint::class.java)
        .notificationLogRepository().getAll()

    /** Broadcasts SMS_RECEIVED as the telephony stack does and waits until the receiver is done. */
    private fun receiveSms(sender: String, body: String) {
        // The intent carries one PDU from deliverPdu, and "3gpp" tells the platform how to decode
        // it.
        val intent = Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .putExtra("pdus", arrayOf<Any>(deliverPdu(sender, body)))
            .putExtra("format", "3gpp")
        app.sendBroadcast(intent)
        // Idling the main looper runs the receiver's onReceive.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one SmsReceiver is registered.
        val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<SmsReceiver>().single()
        // The receiver finishes through this pending result, whose future is done only once
        // finish() has been called. Waiting for it lets the later assertions see everything the
        // receiver posted and saved.
        val pending = shadowOf(receiver).originalPendingResult
        idleUntil { shadowOf(pending).future.isDone }
    }

    private inline fun <reified W : ListenableWorker> runWorker(prepare: (W) -> Unit = {}) {
        // The app's worker factory supplies the injected dependencies. prepare can change the
        // built worker before it starts.
        val worker = TestListenableWorkerBuilder<W>(app).setWorkerFactory(app.workerFactory).build()
        prepare(worker)
        // Every run is expected to succeed, including runs that post nothing.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
    }

    /** The app's own DateProvider in the worker, but with today read as the month's last day or not. */
    private fun onLastDay(worker: MonthEndSummaryWorker, lastDay: Boolean) {
        // This is tied to the private field name "dateProvider": if the field is renamed,
        // getDeclaredField throws.
        val field = MonthEndSummaryWorker::class.java.getDeclaredField("dateProvider").apply { isAccessible = true }
        val dates = field.get(worker) as DateProvider
        // Delegation keeps every other method of the app's DateProvider and overrides only the
        // last-day check.
        field.set(worker, object : DateProvider by dates { override fun isLastDayOfMonth() = lastDay })
    }

    private inline fun <reified T : ViewModel> viewModel(scenario: ActivityScenario<MainActivity>): T {
        lateinit var viewModel: T
        // ViewModelProvider on the activity returns the activity-scoped instance that the screens
        // share.
        scenario.onActivity { viewModel = ViewModelProvider(it)[T::class.java] }
        return viewModel
    }

    private fun SmsReviewViewModel.add(type: TransactionType, categoryId: Long, amount: Long, date: Instant = Instant.now()) {
        var saved = false
        // onError fails the test; the wait ends once onSuccess has run.
        save(amount, type, categoryId, null, date, onSuccess = { saved = true }, onError = { throw AssertionError(it) })
        idleUntil { saved }
    }

    private fun <T : Any> awaitValue(flow: Flow<T>, predicate: (T) -> Boolean): T {
        var value: T? = null
        // Collected on Main so emissions arrive while idleUntil idles the main looper; only the
        // latest value is kept.
        val job = CoroutineScope(Dispatchers.Main).launch { flow.collect { value = it } }
        try {
            // The loop exits right after a check passes, so value is the one that satisfied
            // predicate.
            idleUntil { value?.let(predicate) == true }
        } finally {
            // Cancelled even on timeout so that no collector outlives the call.
            job.cancel()
        }
        return value!!
    }

    private fun idleUntil(condition: () -> Boolean) {
        // The ten-second deadline is checked before each round; passing it throws
        // IllegalStateException with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep lets work on other threads move on between idles.
            Thread.sleep(10)
        }
    }

    private companion object {
        /**
         * The same sent-money message the parser test uses.
         */
        const val MPESA_SENT = "QK12AB Imethibitishwa. Umetuma Tsh5,000.00 kwa JOHN MREMA 0712345678 tarehe 1/12/26."

        /**
         * An SMS-DELIVER PDU: no service centre, an alphanumeric sender and a GSM 7-bit body, with
         * a fixed time stamp.
         */
        fun deliverPdu(sender: String, body: String): ByteArray {
            // The address length byte is twice the packed address size. body.length goes in as the
            // septet count, one septet per character. As a byte it holds counts only up to 255.
            val address = gsm7(sender)
            return byteArrayOf(0x00, 0x04, (address.size * 2).toByte(), 0xD0.toByte()) + address +
                byteArrayOf(0x00, 0x00, 0x62, 0x21, 0x10, 0x80.toByte(), 0x00, 0x00, 0x00, body.length.toByte()) +
                gsm7(body)
        }

        /** Packs 7-bit septets; letters, digits, space and ".,/-" share their ASCII codes with GSM. */
        fun gsm7(text: String): ByteArray {
            // Each character takes one septet, so n characters need (7n + 7) / 8 bytes: 8
            // characters take (56 + 7) / 8 = 7 bytes.
            val out = ByteArray((text.length * 7 + 7) / 8)
            text.forEachIndexed { i, c ->
                val bit = i * 7
                // A character starting at bit offset k of its byte fills that byte's top 8 - k
                // bits. toByte drops the higher bits that don't fit.
                out[bit / 8] = (out[bit / 8].toInt() or (c.code shl bit % 8)).toByte()
                // With k of 2 or more, the 7 bits overflow the byte and the rest go into the next
                // one. For the second character, k = 7: one bit lands in the first byte, and the
                // other six, shifted right by one, go into the second. With k = 1 the shifted
                // character fills exactly 8 bits, so nothing spills.
                if (bit % 8 > 1) out[bit / 8 + 1] = (out[bit / 8 + 1].toInt() or (c.code shr 8 - bit % 8)).toByte()
            }
            return out
        }
    }
}
