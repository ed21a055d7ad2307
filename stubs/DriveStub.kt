// Stands in for Google Drive's v3 files API (www.googleapis.com), which can't be reached here:
// multipart upload, listing with spaces/q/orderBy/pageSize, and download with alt=media.
package com.obvevio.bajeti.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * A small working Drive on 127.0.0.1. It keeps uploaded files in memory, each user's apart, and
 * serves them back to a bearer token that [issueToken] gave out.
 */
class DriveStub : AutoCloseable {

    private class DriveFile(
        val id: String, val owner: String, val name: String, val parents: List<String>,
        val mimeType: String, val modifiedTime: String, val content: ByteArray
    )

    private val tokens = ConcurrentHashMap<String, String>()
    /** All files, in upload order, so the newest is last. */
    private val files = mutableListOf<DriveFile>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex -> ex.use { handle(it) } }
        start()
    }

    /** The address to give GoogleDriveBackupRepositoryImpl.baseUrl. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** A new access token for [email]'s Drive, as Google's sign-in gives out. */
    fun issueToken(email: String): String = "ya29.${UUID.randomUUID()}".also { tokens[it] = email }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        try {
            val owner = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                ?: return fail(ex, 401, "Invalid Credentials")
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            val path = ex.requestURI.path
            when {
                ex.requestMethod == "POST" && path == "/upload/drive/v3/files" -> upload(ex, owner, query)
                ex.requestMethod == "GET" && path == "/drive/v3/files" -> list(ex, owner, query)
                ex.requestMethod == "GET" && path.startsWith("/drive/v3/files/") -> {
                    val file = files.firstOrNull { it.owner == owner && it.id == path.substringAfterLast('/') }
                        ?: return fail(ex, 404, "File not found: ${path.substringAfterLast('/')}")
                    if (query["alt"] == "media") send(ex, 200, file.mimeType, file.content)
                    else reply(ex, 200, meta(file))
                }
                else -> fail(ex, 404, "Not Found")
            }
        } catch (e: Exception) {
            fail(ex, 500, e.toString())
        }
    }

    /** uploadType=multipart: a multipart/related body of the JSON metadata, then the content. */
    private fun upload(ex: HttpExchange, owner: String, query: Map<String, String>) {
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = type.substringAfter("boundary=", "").trim('"')
        // Only multipart uploads are taken here, while Drive also serves uploadType=media and
        // resumable uploads; those get 400 in this stub.
        if (query["uploadType"] != "multipart" || !type.startsWith("multipart/related") || boundary.isEmpty()) {
            return fail(ex, 400, "Only uploadType=multipart with a multipart/related body is served")
        }
        // ISO-8859-1 keeps every byte as one char, so the content comes back byte for byte.
        val body = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
        val parts = body.split("--$boundary").drop(1).dropLast(1).map { part ->
            val headers = part.substringBefore("\r\n\r\n")
            val mime = Regex("(?i)content-type:\\s*([^;\\r\\n]+)").find(headers)?.groupValues?.get(1)
            mime to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }
        if (parts.size != 2) return fail(ex, 400, "Expected metadata and media parts")
        val metadata = JSONObject(String(parts[0].second.toByteArray(Charsets.ISO_8859_1)))
        val parents = metadata.optJSONArray("parents")
        val file = DriveFile(
            id = UUID.randomUUID().toString().replace("-", ""), owner = owner,
            name = metadata.optString("name", "Untitled"),
            parents = (0 until (parents?.length() ?: 0)).map { parents!!.getString(it) },
            mimeType = parts[1].first ?: "application/octet-stream",
            modifiedTime = Instant.now().toString(),
            content = parts[1].second.toByteArray(Charsets.ISO_8859_1)
        )
        files += file
        reply(ex, 200, meta(file))
    }

    /** Lists the caller's files; q understands only name = '…'. */
    private fun list(ex: HttpExchange, owner: String, query: Map<String, String>) {
        val inAppData = query["spaces"] == "appDataFolder"
        // Only a name = '…' term is read from q and everything else in q is ignored, whereas Drive
        // evaluates the whole query or rejects it.
        val name = query["q"]?.let { Regex("name\\s*=\\s*'([^']*)'").find(it)?.groupValues?.get(1) }
        var found = files.filter {
            it.owner == owner && ("appDataFolder" in it.parents) == inAppData && (name == null || it.name == name)
        }
        // Any orderBy other than modifiedTime desc leaves the files in upload order instead of
        // sorting them by the named fields.
        if (query["orderBy"]?.startsWith("modifiedTime desc") == true) found = found.reversed()
        // pageSize only cuts the list short and no nextPageToken is returned, whereas Drive pages
        // the remaining files.
        query["pageSize"]?.toIntOrNull()?.let { found = found.take(it) }
        val array = JSONArray()
        found.forEach { array.put(meta(it)) }
        reply(ex, 200, JSONObject().put("kind", "drive#fileList").put("files", array))
    }

    /**
     * Every field is always returned and the fields parameter is ignored, whereas Drive v3 returns
     * only kind, id, name and mimeType unless fields asks for more.
     */
    private fun meta(f: DriveFile) = JSONObject().put("kind", "drive#file").put("id", f.id).put("name", f.name)
        .put("mimeType", f.mimeType).put("modifiedTime", f.modifiedTime).put("size", f.content.size.toString())

    private fun fail(ex: HttpExchange, status: Int, message: String) =
        reply(ex, status, JSONObject().put("error", JSONObject().put("code", status).put("message", message)))

    private fun reply(ex: HttpExchange, status: Int, json: JSONObject) =
        send(ex, status, "application/json", json.toString().toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
