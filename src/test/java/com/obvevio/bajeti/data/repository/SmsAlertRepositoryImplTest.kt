/*
 * Drives the SMS alert repository against a local SendAfrica stub that records every message it
 * accepts. A test send needs only the key passed to it, while sendAlert uses the saved
 * configuration and the enabled flag. Alerts sent before saving or after disabling therefore never
 * reach the stub.
 */
package com.obvevio.bajeti.data.repository

import androidx.test.core.app.ApplicationProvider
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaApiClient
import com.obvevio.bajeti.data.remote.sendafrica.SendAfricaConfig
import com.obvevio.bajeti.stubs.AndroidKeyStoreStub
import com.obvevio.bajeti.stubs.SendAfricaStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmsAlertRepositoryImplTest {

    /**
     * Set before the repository is built, since initializers run in order.
     */
    private val stub = SendAfricaStub("sa-key").also { SendAfricaApiClient.baseUrl = it.url }

    private val repo = run {
        AndroidKeyStoreStub.install()
        SmsAlertRepositoryImpl(SendAfricaConfig(ApplicationProvider.getApplicationContext()), SendAfricaApiClient())
    }

    @After
    fun stop() = stub.close()

    @Test
    fun sendTestDeliversTheTestSms() = runBlocking {
        // The spaces around the phone number are trimmed, and a null sender goes out as "Bajeti".
        assertTrue(repo.sendTest("sa-key", " 0712345678 ", null).isSuccess)
        assertEquals(
            listOf(SendAfricaStub.Sms("0712345678", "Bajeti: Huu ni ujumbe wa jaribu. Arifa za SMS zimewashwa ✅", "Bajeti")),
            stub.sent
        )
    }

    @Test
    fun wrongKeyGivesItsMessage() = runBlocking {
        assertEquals(
            "API key si sahihi au imefutwa. Angalia kwenye SendAfrica.",
            repo.sendTest("sa-wrong", "0712345678", "Bajeti").exceptionOrNull()?.message
        )
    }

    @Test
    fun alertsGoOutOnlyWhenOnAndConfigured() = runBlocking {
        // Nothing is saved yet, so this alert is dropped.
        repo.sendAlert("kabla ya kuweka")
        // Saving alone lets alerts go out, with no setEnabled(true) call, and the blank sender
        // again becomes "Bajeti".
        repo.save("sa-key", "0755000111", "")
        repo.sendAlert("bajeti imefika 80%")
        repo.setEnabled(false)
        repo.sendAlert("zimezimwa")
        // Only the middle alert reached the stub.
        assertEquals(listOf(SendAfricaStub.Sms("0755000111", "bajeti imefika 80%", "Bajeti")), stub.sent)
    }
}
