/*
 * Talks to the OpenRouter REST API over OkHttp. chat sends a conversation and returns the text of
 * the first reply, and getModels lists the models with their per-token prices. Both build a
 * Request.Builder and pass it to execute, which adds the bearer key, runs the call and parses the
 * JSON body. execute throws OpenRouterException for an HTTP or API error. call runs the whole
 * block on the IO dispatcher and turns every throwable into a failed Result that carries a
 * user-facing message. The companion's baseUrl is shared by all instances and is read on every
 * request, so a change to it affects every later call.
 */
package com.obvevio.bajeti.data.remote.openrouter

import com.obvevio.bajeti.domain.model.AiModel
import com.obvevio.bajeti.domain.model.ChatMessage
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
import org.json.JSONArray
import org.json.JSONObject

/**
 * Minimal REST client for OpenRouter's OpenAI-style API.
 *
 * Chat:    POST {BASE}/chat/completions  {"model": ..., "messages": [...]}
 * Models:  GET  {BASE}/models            {"data": [{"id", "name", "pricing": {...}}]}
 * Auth:    Authorization: Bearer <key>
 * Failure: non-2xx and/or {"error": {"code": <int>, "message": "..."}}
 */
@Singleton
class OpenRouterClient @Inject constructor() {

    /**
     * One OkHttp client serves the whole singleton. A connection attempt fails after 15 s, and a
     * read that waits longer than 20 s throws an IOException, which call turns into the network
     * message.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * Sends the conversation and returns the model's reply, or an [OpenRouterException] carrying a
     * Swahili user-facing message. A message's image goes along as a data URI.
     */
    suspend fun chat(apiKey: String, model: String, messages: List<ChatMessage>): Result<String> =
        call {
            // Each message becomes {"role", "content"}. When there is no image, content is the
            // plain string. With an image, content is an array of a text part followed by an
            // image_url part that holds the data URI.
            val list = JSONArray()
            messages.forEach { m ->
                val content: Any = if (m.imageDataUri == null) m.content else JSONArray()
                    .put(JSONObject().put("type", "text").put("text", m.content))
                    .put(JSONObject().put("type", "image_url")
                        .put("image_url", JSONObject().put("url", m.imageDataUri)))
                list.put(JSONObject().put("role", m.role).put("content", content))
            }
            // The request sends only the model and the messages, with no other generation options.
            val body = JSONObject().put("model", model).put("messages", list)
            val request = Request.Builder()
                .url("$baseUrl/chat/completions")
                .post(body.toString().toRequestBody(JSON))
            // Only the first choice's message content is read, then trimmed. A reply without
            // "choices", or with an empty array, throws JSONException, and call reports that as
            // the generic failure.
            val json = execute(request, apiKey)
            json.getJSONArray("choices").getJSONObject(0)
                .getJSONObject("message").getString("content").trim()
        }

    /** Lists the models OpenRouter offers, with their prices per token. */
    suspend fun getModels(apiKey: String): Result<List<AiModel>> = call {
        // If the body has no "data" array, getJSONArray throws and the whole listing fails with
        // the generic message.
        val data = execute(Request.Builder().url("$baseUrl/models").get(), apiKey).getJSONArray("data")
        (0 until data.length()).map { i ->
            val m = data.getJSONObject(i)
            // The provider is the id's text before its first slash, so "openai/gpt-4o-mini" gives
            // "openai". An id with no slash gives the whole id.
            val id = m.getString("id")
            // Pricing is optional at every level. A missing object, a missing field or a
            // non-numeric string each gives 0.0, and a string such as "0.00000015" parses to
            // 1.5e-7.
            val pricing = m.optJSONObject("pricing")
            AiModel(
                id = id,
                provider = id.substringBefore('/'),
                modelCode = id,
                displayName = m.optString("name", id),
                inputPrice = pricing?.optString("prompt")?.toDoubleOrNull() ?: 0.0,
                outputPrice = pricing?.optString("completion")?.toDoubleOrNull() ?: 0.0
            )
        }
    }

    /**
     * The blocking execute runs on Dispatchers.IO rather than on the caller's thread. Because
     * every Throwable is caught, the caller gets a Result rather than an exception.
     */
    private suspend fun <T> call(block: () -> T): Result<T> = withContext(Dispatchers.IO) {
        try {
            Result.success(block())
        } catch (t: Throwable) {
            // An OpenRouterException keeps the message errorMessage chose. An IOException (no
            // connection, timeout) gets the network message. Anything else, such as a
            // JSONException from an unexpected reply shape, gets the generic message.
            Result.failure(
                when (t) {
                    is OpenRouterException -> t
                    is IOException -> OpenRouterException("Hakuna intaneti au tatizo la mtandao.")
                    else -> OpenRouterException("Ngamia AI imeshindwa kujibu. Jaribu tena.")
                }
            )
        }
    }

    /** Runs the request with the key; a non-2xx reply or an "error" object throws. */
    private fun execute(request: Request.Builder, apiKey: String): JSONObject {
        // use closes the response whether the parse succeeds or something throws.
        return http.newCall(request.addHeader("Authorization", "Bearer $apiKey").build()).execute().use { response ->
            val json = runCatching { JSONObject(response.body?.string().orEmpty()) }.getOrNull()
            // An "error" object fails the call even when the HTTP status is 2xx.
            val error = json?.optJSONObject("error")
            if (!response.isSuccessful || json == null || error != null) {
                // The code inside the error object wins over the HTTP status. Without an error
                // object the status is used, so a 200 reply whose body is not JSON gives
                // errorMessage(200), the generic text ending in "(200)".
                throw OpenRouterException(errorMessage(error?.optInt("code", response.code) ?: response.code))
            }
            json
        }
    }

    /**
     * 401 means a wrong or revoked key, 402 means no credit left, 429 means too many requests, and
     * any 500–599 means server trouble. Every other code falls through to the generic text with
     * the code appended.
     */
    private fun errorMessage(code: Int): String = when (code) {
        401 -> "API key si sahihi au imefutwa. Angalia kwenye OpenRouter."
        402 -> "Salio la OpenRouter limeisha. Ongeza credit kwenye OpenRouter."
        429 -> "Umefanya maombi mengi mno. Subiri kidogo kisha jaribu tena."
        in 500..599 -> "Seva ya OpenRouter ina tatizo kwa sasa. Jaribu tena baadaye."
        else -> "Ngamia AI imeshindwa kujibu ($code). Jaribu tena."
    }

    companion object {
        /** OpenRouter's address by default; a run or test sets it to a server on 127.0.0.1. */
        var baseUrl = "https://openrouter.ai/api/v1"
        /**
         * Every request body is sent as UTF-8 JSON.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
