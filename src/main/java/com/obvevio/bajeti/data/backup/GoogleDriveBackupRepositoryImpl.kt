/*
 * Uploads and downloads a single JSON backup file through Drive's REST endpoints with OkHttp.
 * Every network operation goes through call. It switches to the IO dispatcher, looks up the
 * remembered account and fetches an OAuth token with blockingGetAuthToken before it runs the
 * request block. Any thrown error comes back as a Result failure holding a DriveException. execute
 * adds the bearer token and turns non-success replies into DriveExceptions. Sign-in only stores
 * the account name, and signOut only forgets it.
 */
package com.obvevio.bajeti.data.backup

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.obvevio.bajeti.domain.repository.DriveBackupRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps backups in the app's hidden appDataFolder on the user's Google Drive, through the Drive
 * v3 files API. The Google account is picked with the system account chooser and its OAuth token
 * comes from AccountManager; the chosen account's name is remembered in plain preferences.
 */
@Singleton
class GoogleDriveBackupRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context
) : DriveBackupRepository {

    private val accounts = AccountManager.get(context)
    private val prefs = context.getSharedPreferences("drive_backup", Context.MODE_PRIVATE)

    /**
     * One client serves every request, with 15 seconds to connect and 20 seconds per read.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /** The signed-in account, while it is still on the device. */
    private fun account(): Account? = prefs.getString(KEY_ACCOUNT, null)?.let { name ->
        accounts.getAccountsByType(ACCOUNT_TYPE).firstOrNull { it.name == name }
    }

    /**
     * A remembered name whose account is no longer on the device counts as signed out, because
     * account() finds no match for it.
     */
    override fun isSignedIn(): Boolean = account() != null

    override fun signedInAccountEmail(): String? = account()?.name

    /**
     * Only accounts of type com.google are offered. The other nulls leave the chooser's defaults.
     */
    override fun getSignInIntent(): Intent = AccountManager.newChooseAccountIntent(
        null, null, arrayOf(ACCOUNT_TYPE), null, null, null, null
    )

    /** Takes the account the chooser returned; a cancelled chooser returns no account. */
    override fun handleSignInResult(data: Intent?): Result<Unit> {
        // A null intent and an intent without a name both fail here, and the stored account stays
        // unchanged.
        val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            ?: return Result.failure(DriveException("Kuingia kwenye Google kumeshindikana."))
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // isSignedIn sees it immediately.
        prefs.edit().putString(KEY_ACCOUNT, name).apply()
        return Result.success(Unit)
    }

    /**
     * Each upload POSTs a new file with the same name instead of overwriting. Restore copes by
     * taking the newest one by modifiedTime.
     */
    override suspend fun uploadBackup(json: String): Result<Unit> = call { token ->
        val metadata = JSONObject()
            .put("name", FILE_NAME)
            .put("parents", JSONArray().put("appDataFolder"))
        // The metadata part goes first and the content second, the order Drive's multipart upload
        // reads them in.
        val body = MultipartBody.Builder()
            .setType("multipart/related".toMediaType())
            .addPart(metadata.toString().toRequestBody(JSON))
            .addPart(json.toRequestBody(JSON))
            .build()
        // The reply body is read and dropped; only a failure status matters here.
        execute(token, Request.Builder().url("$baseUrl/upload/drive/v3/files?uploadType=multipart").post(body))
        Unit
    }

    /** With no backup on Drive yet, the failure's message is null. */
    override suspend fun restoreLatestBackup(): Result<String> = call { token ->
        val url = "$baseUrl/drive/v3/files".toHttpUrl().newBuilder()
            .addQueryParameter("spaces", "appDataFolder")
            .addQueryParameter("q", "name = '$FILE_NAME'")
            .addQueryParameter("orderBy", "modifiedTime desc")
            .addQueryParameter("pageSize", "1")
            .addQueryParameter("fields", "files(id,name,modifiedTime)")
            .build()
        // Ordering by modifiedTime desc with pageSize 1 returns at most the newest file with the
        // backup's name.
        val files = JSONObject(execute(token, Request.Builder().url(url).get())).getJSONArray("files")
        if (files.length() == 0) throw DriveException(null)
        val id = files.getJSONObject(0).getString("id")
        // alt=media returns the file's content rather than its metadata, and that body is the
        // backup JSON handed back.
        execute(token, Request.Builder().url("$baseUrl/drive/v3/files/$id?alt=media").get())
    }

    /**
     * Only the stored name is removed. No token is invalidated here.
     */
    override fun signOut() {
        prefs.edit().remove(KEY_ACCOUNT).apply()
    }

    /**
     * block runs on the IO dispatcher, where execute's blocking OkHttp calls and
     * blockingGetAuthToken may wait.
     */
    private suspend fun <T> call(block: (token: String) -> T): Result<T> = withContext(Dispatchers.IO) {
        try {
            val account = account() ?: throw DriveException("Ingia kwenye Google kwanza.")
            // With notifyAuthFailure set to true, a token that needs the user's consent comes back
            // as null and the system posts a notification asking for it.
            val token = accounts.blockingGetAuthToken(account, SCOPE, true)
                ?: throw DriveException("Ruhusa ya Google Drive haijatolewa. Ingia tena.")
            Result.success(block(token))
        } catch (t: Throwable) {
            Result.failure(
                when (t) {
                    is DriveException -> t
                    is IOException -> DriveException("Hakuna intaneti au tatizo la mtandao.")
                    else -> DriveException("Imeshindwa kuwasiliana na Google Drive. Jaribu tena.")
                }
            )
        }
    }

    /** Runs the request with the token and returns the body; a non-2xx reply throws. */
    private fun execute(token: String, request: Request.Builder): String =
        http.newCall(request.addHeader("Authorization", "Bearer $token").build()).execute().use { response ->
            if (!response.isSuccessful) {
                // A 401 means the token was refused, so the user is asked to sign in again. Any
                // other code, for example 403, is shown inside the message.
                throw DriveException(
                    if (response.code == 401) "Ruhusa ya Google Drive imekwisha. Ingia tena."
                    else "Google Drive imeshindwa (${response.code}). Jaribu tena."
                )
            }
            // A reply without a body becomes the empty string.
            response.body?.string().orEmpty()
        }

    /** A failure with a user-facing Swahili message, or none when no backup exists yet. */
    private class DriveException(message: String?) : Exception(message)

    /**
     * baseUrl is read each time a request is built, so a change affects every later call.
     */
    companion object {
        /** Google's address by default; a run or test sets it to a server on 127.0.0.1. */
        var baseUrl = "https://www.googleapis.com"

        const val ACCOUNT_TYPE = "com.google"
        /** The auth-token type that asks Google for access to the app's Drive folder. */
        const val SCOPE = "oauth2:https://www.googleapis.com/auth/drive.appdata"

        private const val KEY_ACCOUNT = "account_name"
        /**
         * The one name that uploads write and restore searches for.
         */
        private const val FILE_NAME = "bajeti_backup.json"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
