/*
 * Declares the backup contract: launch the sign-in Intent, pass its result to handleSignInResult,
 * then upload or restore backups as JSON strings.
 */
package com.obvevio.bajeti.domain.repository

import android.content.Intent

interface DriveBackupRepository {
    fun isSignedIn(): Boolean
    fun signedInAccountEmail(): String?
    fun getSignInIntent(): Intent
    fun handleSignInResult(data: Intent?): Result<Unit>
    suspend fun uploadBackup(json: String): Result<Unit>
    suspend fun restoreLatestBackup(): Result<String>
    fun signOut()
}
