/*
 * Robolectric UI tests of the settings screen, each opened through openSettings after onboarding
 * and launch. They cover theme and language, the daily reminder in WorkManager, SMS detection with
 * consent and permission, and the savings and debt switches. They also cover the SendAfrica
 * sender, file and Drive backup and restore, deleting all data, and the update check. The helpers
 * run the main looper while waiting, tap rows on the scrolling list first, and answer activities
 * started for a result through Robolectric shadows. Data is seeded and read back through the
 * repository implementations on appRule's database, so a backup and restore can be compared record
 * by record with snapshot.
 */
package com.obvevio.bajeti.presentation.settings

import android.Manifest
import android.app.Activity
import android.app.LocaleManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvevio.bajeti.AppRule
import com.obvevio.bajeti.presentation.awaitText
import com.obvevio.bajeti.MainActivity
import com.obvevio.bajeti.R
import com.obvevio.bajeti.data.local.BajetiDatabase
import com.obvevio.bajeti.data.repository.BudgetRepositoryImpl
import com.obvevio.bajeti.data.repository.CategoryRepositoryImpl
import com.obvevio.bajeti.data.repository.DebtRepositoryImpl
import com.obvevio.bajeti.data.repository.SavingsRepositoryImpl
import com.obvevio.bajeti.data.repository.TransactionRepositoryImpl
import com.obvevio.bajeti.data.sms.SmsReceiver
import com.obvevio.bajeti.domain.model.Budget
import com.obvevio.bajeti.domain.model.Category
import com.obvevio.bajeti.domain.model.Debt
import com.obvevio.bajeti.domain.model.DebtDirection
import com.obvevio.bajeti.domain.model.SavingsGoal
import com.obvevio.bajeti.domain.model.Transaction
import com.obvevio.bajeti.domain.model.TransactionType
import com.obvevio.bajeti.presentation.common.theme.BajetiBg
import com.obvevio.bajeti.presentation.common.theme.BajetiBgDark
import com.obvevio.bajeti.stubs.GoogleSignInStub
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val appRule = AppRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(appRule).around(compose)

    /**
     * openSettings sets this, so onActivity and answer may only be used after it.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val app get() = appRule.app
    private val prefs get() = app.userPreferencesRepository

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)
    /**
     * Presence is returned as a Boolean, for use inside waitUntil; this version searches the
     * merged tree.
     */
    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    /**
     * This waits up to 5 seconds for any node with exactly this text.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /** Waits for a snackbar's text, then lets its time run out so the next one can show. */
    private fun snackbar(id: Int) {
        waitFor(text(id))
        compose.mainClock.advanceTimeBy(5_000)
    }
    /** Runs the main looper while it waits, as the app's coroutines resume there. */
    private fun waitUntil(condition: suspend () -> Boolean) =
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { condition() } }
    /** Taps the text: on the settings list when it is there (the drawer may repeat it), else in a dialog or sheet. */
    private fun tap(id: Int) {
        // Any node with the text under a scrollable ancestor counts as the list row. It is
        // scrolled into view before the click, since lower rows start off screen. Otherwise
        // onNodeWithText requires exactly one node with that text.
        val onList = hasText(text(id)) and hasAnyAncestor(hasScrollAction())
        (if (shows(onList)) compose.onNode(onList).performScrollTo() else compose.onNodeWithText(text(id))).performClick()
    }
    /** The switch at the end of the row titled [id]. */
    private fun switchOf(id: Int) = compose.onNode(isToggleable() and hasParent(hasText(text(id)))).performScrollTo()
    /**
     * scenario.onActivity runs the block and returns nothing, so the result is carried out through
     * a local. The !! means the block must not return null.
     */
    private fun <T> onActivity(block: (MainActivity) -> T): T {
        var result: T? = null
        scenario.onActivity { result = block(it) }
        return result!!
    }

    /** Answers the activity the screen started for a result (a document picker, the sign-in). */
    private fun answer(data: Intent) = onActivity {
        // Robolectric records started activities instead of running them. receiveResult delivers
        // RESULT_OK and the data to the launcher that asked.
        val started = shadowOf(it).nextStartedActivityForResult
        shadowOf(it).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    /**
     * The reminders row is the sign that the settings screen is up; tap and switchOf rely on it
     * being shown.
     */
    private fun openSettings() {
        appRule.onboarded()
        scenario = appRule.launch()
        waitFor(text(R.string.tab_settings))
        compose.onNodeWithText(text(R.string.tab_settings)).performClick()
        waitFor(text(R.string.settings_reminders))
    }

    /**
     * Because this is lazy, appRule.database is first read inside a test, after the rules have
     * run.
     */
    private val db by lazy { appRule.database }
    private val transactions by lazy { TransactionRepositoryImpl(db.transactionDao(), db.walletDao()) }
    private val categories by lazy { CategoryRepositoryImpl(db.categoryDao()) }
    private val budgets by lazy { BudgetRepositoryImpl(db.budgetDao()) }
    private val goals by lazy { SavingsRepositoryImpl(db.savingsGoalDao()) }
    private val debts by lazy { DebtRepositoryImpl(db.debtDao()) }

    /**
     * The five lists come in a fixed order, categories first. Snapshots can then be compared
     * whole, and checked by size at each position.
     */
    private fun snapshot() = runBlocking {
        listOf(categories.getAllOnce(), transactions.getAllOnce(), budgets.getAllOnce(), goals.getAllOnce(), debts.getAllOnce())
    }

    /** One of each record, under a category of the user's own; returns what is then stored. */
    private fun addData() = runBlocking {
        // A fixed instant keeps the stored records the same, so they can be compared after a
        // restore.
        val at = Instant.ofEpochMilli(1_767_225_600_000)
        // add returns the new category's id, and the transaction points at it. An equal snapshot
        // after restore therefore needs the ids kept.
        val kuku = categories.add(Category(name = "Kuku", icon = "🐔", type = TransactionType.INCOME))
        transactions.insert(Transaction(amount = 700, type = TransactionType.INCOME, categoryId = kuku, note = "mayai", date = at))
        // Category id 1 is used, so this relies on the default categories being there.
        budgets.upsert(Budget(categoryId = 1, month = "2026-01", amount = 50_000))
        goals.upsert(SavingsGoal(name = "Ada", icon = "🎓", targetAmount = 9_000, createdAt = at))
        debts.upsert(Debt(personName = "Juma", amount = 300, direction = DebtDirection.OWED_BY_ME, createdAt = at))
        snapshot()
    }

    /**
     * Categories are not deleted, so the user's Kuku category survives for the transaction to
     * point at after restore.
     */
    private fun removeData() = runBlocking {
        transactions.deleteAll(); budgets.deleteAll(); goals.deleteAll(); debts.deleteAll()
    }

    /**
     * The whole window is drawn into a bitmap, and one pixel is read 3 px from the left at half
     * height. The tests expect the screen background there.
     */
    private fun background(): Int = onActivity {
        val root = it.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        bitmap.getPixel(3, root.height / 2)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun darkModeChangesTheThemeAndTheLanguageTheTexts() {
        openSettings()
        tap(R.string.dark_mode_dark)
        // This waits until the sampled pixel equals the dark background colour as ARGB.
        compose.waitUntil(5_000) { background() == BajetiBgDark.toArgb() }
        tap(R.string.dark_mode_light)
        compose.waitUntil(5_000) { background() == BajetiBg.toArgb() }

        compose.onNodeWithText("Kiswahili").performScrollTo().performClick()
        val localeManager = app.getSystemService(LocaleManager::class.java)!!
        // Picking the language stores the app's locales in LocaleManager, read back as the tag sw.
        waitUntil { localeManager.applicationLocales.toLanguageTags() == "sw" }
        // The system then applies the app's locales and recreates the activity; Robolectric only keeps them.
        RuntimeEnvironment.setQualifiers(localeManager.applicationLocales.toLanguageTags())
        scenario.recreate()
        // The rebuilt activity must now show a Swahili text.
        waitFor("Mapendeleo")
    }

    @Test
    fun reminderSwitchAndTimeRescheduleTheDailyReminder() {
        openSettings()
        val work = WorkManager.getInstance(app)
        // The test driver lets the test mark a work's delays as met instead of waiting in real
        // time.
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        // The reminder is unique work; single() fails if there is none or more than one.
        fun reminder() = work.getWorkInfosForUniqueWork("daily_reminder").get().single()

        // The reminder starts on, so this tap turns it off.
        switchOf(R.string.settings_reminders).performClick()
        waitUntil { !prefs.reminderEnabled.first() }
        val due = reminder().nextScheduleTimeMillis
        // A run is forced while the reminder is off. It must stay silent yet still schedule the
        // next run.
        driver.setInitialDelayMet(reminder().id)
        // A finished run puts the next one a day later.
        waitUntil { reminder().nextScheduleTimeMillis.let { it != due && it > System.currentTimeMillis() + 23 * 3_600_000 } }
        // The run while off must have posted nothing.
        assertTrue(notifications.allNotifications.isEmpty())
        switchOf(R.string.settings_reminders).performClick()
        waitUntil { prefs.reminderEnabled.first() }
        // setPeriodDelayMet releases the next periodic run. With the reminder on, it posts the
        // daily reminder, found by its android.text extra.
        driver.setPeriodDelayMet(reminder().id)
        waitUntil { notifications.allNotifications.any { it.extras.getString("android.text") == text(R.string.notif_daily_reminder_body) } }

        // A time three hours ahead, so the expected delay is about three hours even across
        // midnight, since the date is kept.
        val at = LocalDateTime.now().plusHours(3)
        tap(R.string.settings_reminder_time)
        val fields = compose.onAllNodes(hasSetTextAction())
        // The dialog's first two text fields take the hour and the minute, two digits each.
        fields[0].performTextReplacement("%02d".format(at.hour))
        fields[1].performTextReplacement("%02d".format(at.minute))
        tap(R.string.save)
        waitUntil {
            // The expected delay runs from now to the start of the chosen minute. A 60-second
            // tolerance absorbs the time the test itself takes.
            val untilThen = Duration.between(LocalDateTime.now(), at.withSecond(0).withNano(0)).toMillis()
            Math.abs(reminder().initialDelayMillis - untilThen) < 60_000
        }
        // The chosen hour and minute must also be stored in preferences.
        assertEquals(listOf(at.hour, at.minute), runBlocking { listOf(prefs.reminderHour.first(), prefs.reminderMinute.first()) })
    }

    @Test
    fun smsDetectionAsksConsentAndPermissionAndSwitchesTheReceiver() {
        openSettings()
        val receiver = ComponentName(app, SmsReceiver::class.java)
        fun receiverState() = app.packageManager.getComponentEnabledSetting(receiver)
        /** Turns detection on, allows it in the consent sheet, then answers the permission request. */
        fun turnOnAndAnswer(granted: Boolean) {
            // Permission is denied at the start of each call, so the app has to ask for it in both
            // rounds.
            shadowOf(app).denyPermissions(Manifest.permission.RECEIVE_SMS)
            switchOf(R.string.settings_sms_detection).performClick()
            tap(R.string.sms_consent_allow)
            onActivity {
                // Robolectric keeps the last permission request, which must ask for RECEIVE_SMS
                // alone.
                val request = shadowOf(it).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.RECEIVE_SMS), request.requestedPermissions.toList())
                if (granted) shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
                val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                // The result is fed to the activity by hand, as Robolectric shows no permission
                // dialog.
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
            }
        }

        turnOnAndAnswer(granted = true)
        // A granted permission enables the SmsReceiver component; switching detection off disables
        // it again.
        waitUntil { receiverState() == PackageManager.COMPONENT_ENABLED_STATE_ENABLED }
        switchOf(R.string.settings_sms_detection).assertIsOn().performClick()
        waitUntil { receiverState() == PackageManager.COMPONENT_ENABLED_STATE_DISABLED }

        turnOnAndAnswer(granted = false)
        snackbar(R.string.sms_permission_denied)
        // After a refusal, the receiver must stay disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState())
    }

    @Test
    fun savingsAndDebtSwitchesShowTheirDrawerItemsAndTheRowsOpenThem() {
        openSettings()
        for ((row, item, screen) in listOf(
            Triple(R.string.settings_savings, R.string.savings_title, R.string.savings_empty_title),
            Triple(R.string.settings_debt, R.string.debt_title, R.string.debt_balance_title),
        )) {
            // The drawer item is the selectable node with the feature's title, and it exists only
            // while the feature is on.
            val drawerItem = hasText(text(item)) and isSelectable()
            // Tapping the row while the feature is off turns it on.
            tap(row)
            compose.waitUntil(5_000) { shows(drawerItem) }
            // Once on, the row opens the feature's screen.
            compose.onNode(hasText(text(row)) and hasClickAction() and !isSelectable()).performSemanticsAction(SemanticsActions.OnClick)
            compose.awaitText(text(screen))
            compose.onNodeWithContentDescription(text(R.string.nav_back)).performClick()
            compose.awaitText(text(R.string.settings_reminders))
            // The switch turns the feature off again, and the drawer item must go.
            switchOf(row).performClick()
            compose.waitUntil(5_000) { !shows(drawerItem) }
        }
    }

    @Test
    fun sendAfricaSendsATestSavesTurnsOffAndIsRemoved() {
        openSettings()
        tap(R.string.settings_sendafrica)
        val key = compose.onNode(hasText(text(R.string.sendafrica_key_label)) and hasSetTextAction())
        key.performTextInput("wrong")
        compose.onNode(hasText(text(R.string.sendafrica_phone_label)) and hasSetTextAction()).performTextInput("255712345678")
        tap(R.string.sendafrica_test)
        // A wrong key must bring exactly this error message.
        waitFor("API key si sahihi au imefutwa. Angalia kwenye SendAfrica.")

        key.performTextReplacement(AppRule.SENDAFRICA_KEY)
        tap(R.string.sendafrica_test)
        waitFor("✅")
        // appRule.sendAfrica must have recorded exactly one message, sent to the number typed.
        assertEquals("255712345678", appRule.sendAfrica.sent.single().to)

        tap(R.string.save)
        snackbar(R.string.sendafrica_saved)
        // After saving, the sender's switch is on, and tapping it turns the sender off.
        switchOf(R.string.settings_sendafrica).assertIsOn().performClick()
        switchOf(R.string.settings_sendafrica).assertIsOff()

        tap(R.string.settings_sendafrica)
        tap(R.string.sendafrica_remove)
        // Removing the sender takes the switch off its row.
        compose.waitUntil(5_000) { !shows(isToggleable() and hasParent(hasText(text(R.string.settings_sendafrica)))) }
    }

    @Test
    fun fileBackupRestoresTheDataAndABrokenFileShowsRestoreError() {
        openSettings()
        val before = addData()
        // The same Uri goes to the backup picker and to both restores, so restore reads what
        // backup wrote.
        val file = Uri.fromFile(File(app.filesDir, "backup.json"))
        tap(R.string.settings_backup)
        answer(Intent().setData(file))
        snackbar(R.string.backup_success)

        // Only the data is wiped; the restore must bring it back equal to the earlier snapshot.
        removeData()
        tap(R.string.settings_restore)
        answer(Intent().setData(file))
        snackbar(R.string.restore_success)
        assertEquals(before, snapshot())

        // An unfinished JSON array makes the file unreadable, so restore must report an error.
        File(app.filesDir, "backup.json").writeText("{\"categories\": [")
        tap(R.string.settings_restore)
        answer(Intent().setData(file))
        snackbar(R.string.restore_error)
    }

    @Test
    fun driveConnectsBacksUpRestoresAndDisconnects() {
        openSettings()
        val before = addData()
        tap(R.string.settings_drive_connect)
        // GoogleSignInStub builds the sign-in result Intent for this account against
        // appRule.drive, and answer hands it back to the screen.
        answer(GoogleSignInStub(app, appRule.drive).signIn("asha@gmail.com"))
        waitFor(text(R.string.settings_drive_connected_as, "asha@gmail.com"))
        tap(R.string.settings_drive_restore)
        // Right after connecting, Drive holds no backup yet, so a restore must say none was found.
        snackbar(R.string.drive_no_backup_found)

        tap(R.string.settings_drive_backup_now)
        snackbar(R.string.drive_backup_success)
        removeData()
        tap(R.string.settings_drive_restore)
        snackbar(R.string.drive_restore_success)
        assertEquals(before, snapshot())

        tap(R.string.settings_drive_disconnect)
        // Disconnecting brings back the connect row.
        waitFor(text(R.string.settings_drive_connect))
    }

    @Test
    fun deleteAllEmptiesTheDataAndKeepsTheDefaultCategories() {
        openSettings()
        addData()
        tap(R.string.settings_delete_all)
        tap(R.string.delete_all_confirm)
        snackbar(R.string.delete_all_done)
        val left = snapshot()
        // Only the 15 default categories remain, so the added Kuku category is gone too, and the
        // other four lists are empty.
        assertEquals(listOf(15, 0, 0, 0, 0), left.map { it.size })
        assertTrue(left[0].all { (it as Category).isDefault })
    }

    @Test
    fun checkForUpdatesSaysThereIsNone() {
        openSettings()
        tap(R.string.settings_updates)
        // The update check must answer that there is no update.
        snackbar(R.string.settings_no_update_message)
    }
}
