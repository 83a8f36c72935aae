// Stand-in for the product's gateway server (outside code that cannot be had): a loopback HTTP
// server on the JDK that serves territories from a folder and takes probe uploads.
//
// Every request needs `Authorization: Bearer <apiKey>`, else 401.
// GET /p serves the file <root>/p, or else <root>/p.json; anything else is 404. So a folder is
// laid out as the URL paths that GatewayClient, TerritoryService and ChannelIndex read:
//   <root>/territories.json                                    GET /territories (channel index)
//   <root>/territories/index.sig                               GET /territories/index.sig
//   <root>/territories/<id>/<version>/manifest.json            GET /territories/<id>/<version>/manifest
//   <root>/territories/<id>/<version>/manifest.sig             GET .../manifest.sig
//   <root>/territories/<id>/<version>/layers/<blake3[0,16)>/<name>.tar.zst   layer archives
// POST /v1/probe answers 202 and keeps the body in [GatewayServer.probes].
package gateway

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class GatewayServer(private val root: File, private val apiKey: String) : AutoCloseable {
    private var server: HttpServer? = null

    /** Bodies of the probe batches received, in order. */
    val probes: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** `http://127.0.0.1:<port>`, once started. */
    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "gateway not started" }.address.port}"

    /** Binds 127.0.0.1 on a free port and starts serving; returns this. */
    fun start(): GatewayServer = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            exchange.requestHeaders.getFirst("Authorization") != "Bearer $apiKey" -> reply(exchange, 401)
            exchange.requestMethod == "POST" && path == "/v1/probe" -> {
                probes += String(exchange.requestBody.readBytes(), Charsets.UTF_8)
                reply(exchange, 202)
            }
            exchange.requestMethod != "GET" -> reply(exchange, 405)
            else -> {
                val file = if (path.split('/').contains("..")) null
                else listOf(File(root, path), File(root, "$path.json")).firstOrNull { it.isFile }
                if (file == null) reply(exchange, 404) else reply(exchange, 200, file.readBytes())
            }
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: ByteArray = ByteArray(0)) {
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    override fun close() {
        server?.stop(0)
        server = null
    }
}
