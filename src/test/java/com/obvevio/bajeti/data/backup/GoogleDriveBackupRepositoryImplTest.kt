/*
 * Checks Google Drive backup against DriveStub: an account from GoogleSignInStub signs in,
 * restoring before any upload fails with a null message, and an uploaded JSON text comes back
 * equal.
 */
package com.obvevio.bajeti.data.backup

import androidx.test.core.app.ApplicationProvider
import com.obvevio.bajeti.stubs.DriveStub
import com.obvevio.bajeti.stubs.GoogleSignInStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleDriveBackupRepositoryImplTest {

    /**
     * Declared before repo, so baseUrl already points at this test's stub when the repository is
     * built; JUnit makes a new instance, and so a new stub, for each test.
     */
    private val drive = DriveStub().also { GoogleDriveBackupRepositoryImpl.baseUrl = it.url }
    private val repo = GoogleDriveBackupRepositoryImpl(ApplicationProvider.getApplicationContext())

    @After
    fun stop() = drive.close()

    @Test
    fun afterSignInABackupComesBackAndNoneIsANullMessage() = runBlocking {
        val signIn = GoogleSignInStub(ApplicationProvider.getApplicationContext(), drive)
        assertTrue(repo.handleSignInResult(signIn.signIn("asha@gmail.com")).isSuccess)
        assertEquals("asha@gmail.com", repo.signedInAccountEmail())

        val missing = repo.restoreLatestBackup()
        assertTrue(missing.isFailure)
        // With no backup yet, the failure must carry an exception whose message is null.
        assertNull(missing.exceptionOrNull()!!.message)

        val json = """{"version":1,"transactions":[{"amount":5000,"note":"Chai ☕"}]}"""
        assertTrue(repo.uploadBackup(json).isSuccess)
        assertEquals(json, repo.restoreLatestBackup().getOrThrow())
    }
}
