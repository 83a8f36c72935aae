/*
 * Downloads gateway resources with HTTP GET, either into memory or streamed to a file. Both
 * download methods take the same path: resolve builds the URL, openConnection sets up the request
 * and attaches the API key only when the URL has the gateway's origin, statusOf reads the response
 * code, and statusError maps any non-2xx status to a coded BridgeException. The body is read in
 * fixed-size chunks, and each chunk's byte count goes to the optional callback. The connection is
 * disconnected in finally, on success and on failure alike.
 */
package expo.modules.mapmapreactnative

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class GatewayClient(
    val baseUrl: String,
    private val apiKey: String,
) {
    /** Fetch a resource fully into memory; optionally reports bytes received. */
    fun getBytes(path: String, onChunk: ((Int) -> Unit)? = null): ByteArray {
        val url = resolve(path)
        val conn = openConnection(url)
        try {
            val status = statusOf(conn, url)
            if (status !in 200..299) throw statusError(status, url)
            // contentLength is -1 when the server gives no length, so maxOf keeps the buffer at
            // least 64 KiB; a 10 MB body preallocates 10 MB, while a 1 KB body gets 64 KiB.
            val capacity = maxOf(conn.contentLength, 64 * 1024)
            val buffer = ByteArrayOutputStream(capacity)
            val chunk = ByteArray(64 * 1024)
            conn.inputStream.use { input ->
                while (true) {
                    val read =
                        try {
                            input.read(chunk)
                        } catch (e: IOException) {
                            throw BridgeException(
                                "E_NETWORK",
                                "download from $url interrupted: ${e.message}",
                                e,
                            )
                        }
                    // A negative count marks end of stream, so the callback only ever receives the
                    // counts of bytes actually buffered.
                    if (read < 0) break
                    buffer.write(chunk, 0, read)
                    onChunk?.invoke(read)
                }
            }
            return buffer.toByteArray()
        } finally {
            conn.disconnect()
        }
    }

    /** Stream a resource to [dest] without holding it all in memory; optionally reports bytes. */
    fun getToFile(path: String, dest: File, onChunk: ((Int) -> Unit)? = null) {
        val url = resolve(path)
        val conn = openConnection(url)
        try {
            val status = statusOf(conn, url)
            if (status !in 200..299) throw statusError(status, url)
            // Missing parent directories are created first so that FileOutputStream can open dest;
            // the result of mkdirs is not checked.
            dest.parentFile?.mkdirs()
            val chunk = ByteArray(256 * 1024)
            conn.inputStream.use { input ->
                BufferedOutputStream(FileOutputStream(dest), 8192).use { out ->
                    while (true) {
                        val read =
                            try {
                                input.read(chunk)
                            } catch (e: IOException) {
                                throw BridgeException(
                                    "E_NETWORK",
                                    "download from $url interrupted: ${e.message}",
                                    e,
                                )
                            }
                        if (read < 0) break
                        out.write(chunk, 0, read)
                        onChunk?.invoke(read)
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
    }

    /** Make a path absolute against the gateway root; bare names are territory paths. */
    fun resolve(path: String): String =
        when {
            // A full URL passes through unchanged, "/v1/x" becomes baseUrl plus "/v1/x", and a
            // bare "a.bin" becomes "$baseUrl/territories/a.bin".
            path.startsWith("http://") || path.startsWith("https://") -> path
            path.startsWith("/") -> "$baseUrl$path"
            else -> "$baseUrl/territories/$path"
        }

    private fun openConnection(url: String): HttpURLConnection {
        val conn =
            try {
                // Any Throwable here becomes E_NETWORK, including a malformed URL or a connection
                // that fails the cast to HttpURLConnection.
                URL(url).openConnection() as HttpURLConnection
            } catch (t: Throwable) {
                throw BridgeException("E_NETWORK", "cannot open connection to $url: ${t.message}", t)
            }
        try {
            conn.requestMethod = "GET"
            conn.connectTimeout = 20_000
            // Read timeout applies per read, so only an idle gap of 2 min aborts a download.
            conn.readTimeout = 120_000
            // The gateway authenticates by API key sent as a bearer token; it is only
            // sent to the gateway's own origin.
            if (isGatewayOrigin(url)) {
                conn.setRequestProperty("Authorization", "Bearer $apiKey")
            }
            conn.setRequestProperty("Accept", "*/*")
        } catch (t: Throwable) {
            // If setup fails once the connection object exists, the connection is released and the
            // original error is rethrown unchanged.
            conn.disconnect()
            throw t
        }
        return conn
    }

    private fun isGatewayOrigin(url: String): Boolean =
        try {
            val target = URL(url)
            val base = URL(baseUrl)
            val targetPort = if (target.port == -1) target.defaultPort else target.port
            val basePort = if (base.port == -1) base.defaultPort else base.port
            target.protocol.equals(base.protocol, ignoreCase = true) &&
                target.host.equals(base.host, ignoreCase = true) &&
                targetPort == basePort
        } catch (e: MalformedURLException) {
            // An unparsable URL counts as a foreign origin, so no Authorization header is added.
            false
        }

    private fun statusOf(conn: HttpURLConnection, url: String): Int =
        try {
            // Reading responseCode sends the request, so connect and I/O failures surface here as
            // E_NETWORK rather than later in the read loop.
            conn.responseCode
        } catch (e: IOException) {
            throw BridgeException("E_NETWORK", "request to $url failed: ${e.message}", e)
        }

    private fun statusError(status: Int, url: String): BridgeException =
        when (status) {
            // Both 401 and 403 map to E_AUTH, so callers cannot tell a missing key from a
            // forbidden one by the code alone.
            401, 403 ->
                BridgeException(
                    "E_AUTH",
                    "API key rejected (HTTP $status) for $url",
                )
            // 402 is the only status mapped to the allowance code, and its message tells the user
            // how to recover.
            402 ->
                BridgeException(
                    "E_TERRITORY_ALLOWANCE",
                    "download allowance exhausted (HTTP 402) — territory layer bytes are " +
                        "metered; upgrade the key or pick a smaller territory",
                )
            404 ->
                BridgeException("E_TERRITORY_NOT_FOUND", "not found (HTTP 404): $url")
            else ->
                BridgeException("E_NETWORK", "gateway returned HTTP $status for $url")
        }
}
