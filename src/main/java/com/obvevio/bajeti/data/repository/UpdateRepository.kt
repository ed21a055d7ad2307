/*
 * Application-scoped singleton for updates: checkForUpdate returns UpdateResult.NoUpdate, and
 * downloadUpdate opens a fixed download address with whatever app handles ACTION_VIEW.
 */
package com.obvevio.bajeti.data.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UpdateRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val DOWNLOAD_URL = "https://updates.example/BAJETI%20v1.0.0.apk"

    suspend fun checkForUpdate(): UpdateResult = UpdateResult.NoUpdate

    fun downloadUpdate() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)).apply {
            // This flag is required because startActivity is called on the application context,
            // not on an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
