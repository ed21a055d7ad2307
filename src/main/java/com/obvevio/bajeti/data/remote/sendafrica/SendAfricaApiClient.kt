/*
 * Sends one SMS through a JSON REST endpoint and turns every outcome into a Result. sendSms builds
 * the body, posts it with the key header on the IO dispatcher, and counts the call as sent only
 * when the HTTP status is 2xx and the body parses with success true. On failure, errorMessage
 * prefers the error code from the body and falls back to httpToCode on the status before picking a
 * user-facing message. Network errors and any other throwable are also wrapped in
 * SendAfricaException, so a failed Result holds only that type.
 */
package com.obvevio.bajeti.data.remote.sendafrica

import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Minimal REST client for SendAfrica.
 *
 * Endpoint:  POST {BASE}/v1/sms/
 * Auth:      X-API-Key header
 * Success:   {"success": true, ...}
 * Failure:   {"success": false, "error": {"code": "..."}}
 */
@Singleton
class SendAfricaApiClient @Inject constructor() {

    /**
     * One client serves every sendSms call because the class is a singleton; a server slower than
     * the read timeout raises an IOException, which becomes the network message.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Sends an SMS. Returns success, or a [SendAfricaException]
     * carrying a Swahili user-facing message. [from] is optional.
     */
    suspend fun sendSms(
        apiKey: String,
        to: String,
        message: String,
        from: String? = null
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val body = JSONObject().apply {
                put("to", to.trim())
                put("message", message)
                // A null or blank sender leaves the key out of the body entirely.
                if (!from.isNullOrBlank()) put("from", from.trim())
            }
            val request = Request.Builder()
                .url("$baseUrl/v1/sms/")
                .addHeader("X-API-Key", apiKey)
                .addHeader("Content-Type", "application/json")
                .post(body.toString().toRequestBody(JSON))
                .build()

            // use closes the response even when the check below throws.
            http.newCall(request).execute().use { response ->
                val responseStr = response.body?.string().orEmpty()
                // An empty or non-JSON body gives null instead of throwing, so the message then
                // comes from the HTTP status alone.
                val json = runCatching { JSONObject(responseStr) }.getOrNull()
                // A 2xx reply whose body lacks success or has it false still fails, e.g. 200 with
                // {"success": false}.
                val ok = response.isSuccessful && json?.optBoolean("success", false) == true
                if (!ok) {
                    // Thrown inside the try, so the catch passes it on unchanged as the Result's
                    // failure.
                    throw SendAfricaException(errorMessage(response.code, json))
                }
            }
            Result.success(Unit)
        } catch (t: Throwable) {
            Result.failure(
                when (t) {
                    is SendAfricaException -> t
                    is IOException -> SendAfricaException("Hakuna intaneti au tatizo la mtandao.")
                    else -> SendAfricaException("Imeshindwa kutuma SMS. Jaribu tena.")
                }
            )
        }
    }

    private fun errorMessage(code: Int, json: JSONObject?): String {
        // The status fallback runs only when the body or its error object is absent; e.g. 402 with
        // a non-JSON body maps to insufficient_credits and its credit message.
        val errCode = json?.optJSONObject("error")?.optString("code") ?: httpToCode(code)
        return when (errCode) {
            "unauthorized" -> "API key si sahihi au imefutwa. Angalia kwenye SendAfrica."
            "insufficient_credits" -> "Salio la SMS limeisha. Ongeza credit kwenye SendAfrica."
            "invalid_phone" -> "Namba ya simu si sahihi. Tumia mfano 07XXXXXXXX."
            "validation_error", "invalid_request" -> "Ombi si sahihi. Angalia namba na ujumbe."
            "rate_limit_exceeded" -> "Umefanya maombi mengi mno. Subiri kidogo kisha jaribu tena."
            "server_error" -> "Seva ya SendAfrica ina tatizo kwa sasa. Jaribu tena baadaye."
            else -> "Imeshindwa kutuma SMS ($code). Jaribu tena."
        }
    }

    private fun httpToCode(code: Int): String = when (code) {
        401 -> "unauthorized"
        402 -> "insufficient_credits"
        429 -> "rate_limit_exceeded"
        in 500..599 -> "server_error"
        else -> "unknown"
    }

    /**
     * baseUrl is shared by all callers and read on each sendSms, so a change applies to the next
     * request.
     */
    companion object {
        /** SendAfrica's address by default; a run or test sets it to a server on 127.0.0.1. */
        var baseUrl = "https://api.sendafrica.online"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
