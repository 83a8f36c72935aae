/*
 * Drives HttpProbeUploader against a local HTTP server that records each request and answers with
 * scripted status codes. upload sets the script, enqueues one pack through a fresh uploader and
 * waits for its single outcome. Each test can then check the headers, the body, the outcome for a
 * status, and how many posts were made.
 */
package ai.mapmap.nav

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpProbeUploaderTest {
    /**
     * Port 0 lets the OS choose a free port; the uploader's URL reads it back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = LinkedBlockingQueue<Triple<String?, String?, String>>()
    private val posts = AtomicInteger()
    /**
     * Set by upload before each run; the handler reads it from the server's thread.
     */
    private var statuses: List<Int> = emptyList()

    init {
        server.createContext("/v1/probe") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests += Triple(
                exchange.requestHeaders.getFirst("Authorization"),
                exchange.requestHeaders.getFirst("Content-Type"),
                body,
            )
            val n = posts.getAndIncrement()
            // Replies with the nth scripted status and repeats the last one once the script runs
            // out, so a single 503 answers every retry; -1 sends no body.
            exchange.sendResponseHeaders(statuses[minOf(n, statuses.size - 1)], -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun upload(vararg status: Int): ProbeUploadOutcome {
        statuses = status.toList()
        val outcomes = LinkedBlockingQueue<ProbeUploadOutcome>()
        // The context is /v1/probe, so posts reach the handler only if the uploader appends that
        // path to the base URL. maxAttempts 3 caps retries, and a one-millisecond backoff keeps
        // them quick.
        HttpProbeUploader(
            "http://127.0.0.1:${server.address.port}/",
            "partner-key",
            maxAttempts = 3,
            backoffMillis = { 1L },
            onResult = { outcomes += it },
        ).use { it.enqueue("""{"pack":1}""") }
        // Waits up to ten seconds for the outcome; !! turns a missing outcome into a test failure.
        return outcomes.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun acceptedUploadCarriesBearerKeyAndJsonBody() {
        assertEquals(ProbeUploadOutcome.ACCEPTED, upload(202))
        assertEquals(Triple("Bearer partner-key", "application/json", """{"pack":1}"""), requests.poll())
    }

    @Test
    fun statusesMapToOutcomesAndOnlyServerErrorsAreRetried() {
        assertEquals(ProbeUploadOutcome.GAVE_UP, upload(503))
        // Three posts, because every attempt up to maxAttempts got 503; getAndSet also resets the
        // count for the next upload.
        assertEquals(3, posts.getAndSet(0))
        // A 500 followed by 202 is retried once and then accepted.
        assertEquals(ProbeUploadOutcome.ACCEPTED, upload(500, 202))
        assertEquals(2, posts.getAndSet(0))
        assertEquals(ProbeUploadOutcome.REFUSED, upload(403))
        assertEquals(ProbeUploadOutcome.NOT_ENABLED, upload(501))
        assertEquals(ProbeUploadOutcome.REJECTED, upload(200))
        // 403, 501 and 200 each end after a single post, three in all since the last reset, so 501
        // is not retried and only 202 counts as accepted.
        assertEquals(3, posts.get())
    }
}
