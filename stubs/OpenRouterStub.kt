// Stands in for the OpenRouter API (openrouter.ai/api/v1), which can't be reached here and whose AI
// models can't be had: POST /chat/completions and GET /models in OpenRouter's OpenAI-style formats.
package com.obvevio.bajeti.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

/**
 * A plain OpenRouter on 127.0.0.1 that takes [apiKey] only. A chat is answered with a text computed
 * from the request: the model, how many messages came, whether one held an image, and the last
 * user question. /models lists [models].
 */
class OpenRouterStub(private val apiKey: String, private val models: List<Model> = emptyList()) : AutoCloseable {

    data class Model(val id: String, val name: String, val promptPrice: String, val completionPrice: String)

    /** How many requests arrived, answered or not. */
    val requests = AtomicInteger()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex -> ex.use { handle(it) } }
        start()
    }

    /** The address to give OpenRouterClient.baseUrl. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    private fun handle(ex: HttpExchange) {
        requests.incrementAndGet()
        try {
            val route = ex.requestMethod + " " + ex.requestURI.path
            if (route != "POST /chat/completions" && route != "GET /models") return fail(ex, 404, "Not found")
            if (ex.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") {
                return fail(ex, 401, "No auth credentials found")
            }
            if (route == "GET /models") {
                val data = JSONArray()
                models.forEach { m ->
                    data.put(JSONObject().put("id", m.id).put("name", m.name).put("pricing",
                        JSONObject().put("prompt", m.promptPrice).put("completion", m.completionPrice)))
                }
                return reply(ex, 200, JSONObject().put("data", data))
            }
            val body = runCatching { JSONObject(ex.requestBody.readBytes().decodeToString()) }.getOrNull()
            val model = body?.optString("model").orEmpty()
            val messages = body?.optJSONArray("messages")
            // Any model id is answered, even one not listed in models, and a stream flag is
            // ignored, so a request that asks for streaming still gets one JSON body rather than
            // server-sent events.
            if (model.isBlank() || messages == null || messages.length() == 0) {
                return fail(ex, 400, "model and messages are required")
            }
            var question = ""
            var image = false
            for (i in 0 until messages.length()) {
                val m = messages.getJSONObject(i)
                val parts = m.optJSONArray("content")
                val text = if (parts == null) m.optString("content") else (0 until parts.length())
                    .map { parts.getJSONObject(it) }
                    .onEach { if (it.optString("type") == "image_url") image = true }
                    .filter { it.optString("type") == "text" }
                    .joinToString(" ") { it.optString("text") }
                if (m.optString("role") == "user") question = text
            }
            val answer = "$model: ${messages.length()} messages, image ${if (image) "yes" else "no"}; you asked: $question"
            val choice = JSONObject().put("index", 0).put("finish_reason", "stop")
                .put("message", JSONObject().put("role", "assistant").put("content", answer))
            // The reply lacks the usage, created and object fields that OpenRouter's completions
            // carry.
            reply(ex, 200, JSONObject().put("id", "gen-${requests.get()}").put("model", model)
                .put("choices", JSONArray().put(choice)))
        } catch (e: Exception) {
            fail(ex, 500, e.toString())
        }
    }

    private fun fail(ex: HttpExchange, status: Int, message: String) =
        reply(ex, status, JSONObject().put("error", JSONObject().put("code", status).put("message", message)))

    private fun reply(ex: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
