/*
 * Runs as a JUnit ExternalResource around each Robolectric test. before() works in a fixed order:
 * the keystore is installed, each stub server is started and its url set as the matching client's
 * baseUrl, WorkManager is replaced with a synchronous test instance, the permission is granted,
 * and only then is the main looper idled until the app's workers are scheduled. after() closes
 * every launched activity before stopping the stubs. The database is read lazily, so a test that
 * never uses it never reaches into the Hilt component.
 */
package com.obvevio.bajeti

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvevio.bajeti.data.backup.GoogleDriveBackupRepositoryImpl
import com.obvevio.bajeti.data.local.BajetiDatabase
import com.obvevio.bajeti.data.remote.openrouter.OpenRouterClient
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaApiClient
import com.obvevio.bajeti.notification.NotificationScheduler
import com.obvevio.bajeti.stubs.AndroidKeyStoreStub
import com.obvevio.bajeti.stubs.DriveStub
import com.obvevio.bajeti.stubs.OpenRouterStub
import com.obvevio.bajeti.stubs.SendAfricaStub
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * What surrounds the app in a test or a run: the keystore stand-in, the stubs/ servers with the
 * clients pointed at them, WorkManager's test set-up with BajetiApp's worker factory, and the
 * notification permission granted.
 */
class AppRule : ExternalResource() {

    /**
     * A getter, so each read asks ApplicationProvider for the current application and casts it to
     * BajetiApp.
     */
    val app: BajetiApp get() = ApplicationProvider.getApplicationContext()

    lateinit var openRouter: OpenRouterStub
    lateinit var sendAfrica: SendAfricaStub
    lateinit var drive: DriveStub

    override fun before() {
        AndroidKeyStoreStub.install()
        // The stub is built with the key and models from the companion, and
        // OpenRouterClient.baseUrl is set to its url so the client's requests go to it.
        openRouter = OpenRouterStub(OPENROUTER_KEY, MODELS).also { OpenRouterClient.baseUrl = it.url }
        sendAfrica = SendAfricaStub(SENDAFRICA_KEY).also { SendAfricaApiClient.baseUrl = it.url }
        drive = DriveStub().also { GoogleDriveBackupRepositoryImpl.baseUrl = it.url }
        // Starting from app.workManagerConfiguration keeps the app's worker factory;
        // SynchronousExecutor runs each piece of work on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build()
        )
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // BajetiApp.onCreate schedules the workers on the main looper once the reminder time is
        // read; let that finish here, so it lands in this test's WorkManager and ends in this test.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls the unique work SMART_TIPS_WORK, advancing main-looper time 10 ms per pass; after
        // 5 seconds check throws IllegalStateException with the message below.
        while (WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotificationScheduler.SMART_TIPS_WORK).get().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "the app did not schedule its workers" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    override fun after() {
        // An activity left open keeps its composition, and Compose's idling waits on it in the next test.
        scenarios.forEach { it.close() }
        openRouter.close()
        sendAfrica.close()
        drive.close()
    }

    /**
     * The app's single BajetiDatabase from its Hilt component (no test entry point is generated),
     * once its first-open seeding is done.
     */
    val database: BajetiDatabase by lazy {
        val component = app.generatedComponent()
        // The provider field is private to the generated component, so reflection reads it;
        // getDeclaredField throws NoSuchFieldException if no field has that name.
        val field = component.javaClass.getDeclaredField("provideDatabaseProvider").apply { isAccessible = true }
        ((field.get(component) as Provider<*>).get() as BajetiDatabase).also {
            // Seeding counts as done once seven wallets exist; otherwise withTimeout throws after
            // 5 seconds.
            runBlocking { withTimeout(5_000) { while (it.walletDao().count() < 7) delay(10) } }
        }
    }

    /** Marks onboarding done, as a later start after the first one finds it. */
    fun onboarded() = runBlocking { app.userPreferencesRepository.setOnboardingCompleted(true) }

    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    /** Starts MainActivity; the rule closes it after the test. */
    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> =
        (if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent))
            .also { scenarios += it }

    companion object {
        const val OPENROUTER_KEY = "ngm_test_key"
        const val SENDAFRICA_KEY = "sa_test_key"
        /**
         * The models OpenRouterStub serves, each given as four strings in the order Model takes
         * them.
         */
        val MODELS = listOf(
            OpenRouterStub.Model("openai/gpt-4o-mini", "OpenAI: GPT-4o-mini", "0.00000015", "0.0000006"),
            OpenRouterStub.Model("google/gemini-flash-1.5", "Google: Gemini Flash 1.5", "0.000000075", "0.0000003"),
        )
    }
}
