// Stands in for SendAfrica's SMS API (api.sendafrica.online), which can't be reached here:
// POST /v1/sms/ with an X-API-Key header and {"to", "message", "from"?}, answered as SendAfrica does.
package com.obvevio.bajeti.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * A small working SendAfrica on 127.0.0.1. It accepts SMS sent with [apiKey] to a Tanzanian number
 * while [credits] last, at most [perMinute] a minute, and keeps every accepted SMS in [sent].
 */
class SendAfricaStub(
    private val apiKey: String,
    private var credits: Int = 100,
    private val perMinute: Int = 30
) : AutoCloseable {

    data class Sms(val to: String, val message: String, val from: String?)

    /** Every SMS accepted, oldest first. */
    val sent: MutableList<Sms> = CopyOnWriteArrayList()

    private val acceptedAt = ArrayDeque<Long>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/v1/sms/") { ex -> ex.use { handle(it) } }
        start()
    }

    /** The address to give SendAfricaApiClient.baseUrl. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    @Synchronized
    private fun handle(ex: HttpExchange) {
        try {
            if (ex.requestMethod != "POST") return fail(ex, 405, "invalid_request", "Use POST")
            if (ex.requestHeaders.getFirst("X-API-Key") != apiKey) {
                return fail(ex, 401, "unauthorized", "Invalid API key")
            }
            val body = runCatching { JSONObject(ex.requestBody.readBytes().decodeToString()) }.getOrNull()
                ?: return fail(ex, 400, "invalid_request", "Body must be JSON")
            val to = body.optString("to").trim()
            val message = body.optString("message")
            if (to.isEmpty() || message.isBlank()) {
                return fail(ex, 422, "validation_error", "'to' and 'message' are required")
            }
            if (!PHONE.matches(to)) return fail(ex, 400, "invalid_phone", "Invalid phone number: $to")
            val now = System.currentTimeMillis()
            while (acceptedAt.isNotEmpty() && now - acceptedAt.first() > 60_000) acceptedAt.removeFirst()
            if (acceptedAt.size >= perMinute) return fail(ex, 429, "rate_limit_exceeded", "Too many requests")
            // One credit per 160-character part.
            val parts = (message.length + 159) / 160
            if (parts > credits) return fail(ex, 402, "insufficient_credits", "Not enough credits")
            credits -= parts
            acceptedAt.addLast(now)
            sent += Sms(to, message, body.optString("from").takeIf { it.isNotBlank() })
            val data = JSONObject().put("id", "sms_${sent.size}").put("to", to)
                .put("parts", parts).put("status", "queued").put("credits_remaining", credits)
            reply(ex, 200, JSONObject().put("success", true).put("data", data))
        } catch (e: Exception) {
            fail(ex, 500, "server_error", e.toString())
        }
    }

    private fun fail(ex: HttpExchange, status: Int, code: String, message: String) = reply(
        ex, status,
        JSONObject().put("success", false).put("error", JSONObject().put("code", code).put("message", message))
    )

    private fun reply(ex: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)

    private companion object {
        /** 07XXXXXXXX / 06XXXXXXXX, or the same with 255 or +255 in place of the 0. */
        val PHONE = Regex("""(\+?255|0)[67]\d{8}""")
    }
}
