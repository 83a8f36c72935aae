package ai.mapmap.nav

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Default [ProbeUploader]: POSTs each batch to `<baseUrl>/v1/probe` with the partner API key as a
 * Bearer token, from a background worker so the caller is never blocked.
 *
 * - `5xx` responses other than `501` (and transport errors) are **retried with backoff** up to
 *   [maxAttempts]; `403` (refused), `501` (not enabled) and any other status (rejected) are not
 *   retried. The body is sent as JSON.
 * - Best-effort: the final outcome is delivered to [onResult] (default no-op); it is invoked on the
 *   upload thread, so keep it cheap / post to UI yourself. [close] shuts the worker down.
 *
 * @param baseUrl API base (a trailing `/` is tolerated).
 * @param apiKey your partner API key.
 * @param maxAttempts total attempts for a retryable failure (including the first).
 * @param backoffMillis delay before retry N for attempt index N (1-based).
 * @param executor the worker executor. Default is a single daemon thread.
 * @param onResult called with the final outcome of each batch.
 */
public class HttpProbeUploader @JvmOverloads constructor(
    baseUrl: String,
    private val apiKey: String,
    private val maxAttempts: Int = 4,
    private val backoffMillis: (attempt: Int) -> Long = { attempt -> 1_000L * attempt },
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "mapmap-probe-upload").apply { isDaemon = true }
    },
    private val onResult: (ProbeUploadOutcome) -> Unit = {},
) : ProbeUploader, AutoCloseable {

    // All trailing slashes are trimmed, so `…/api/` and `…/api//` both become `…/api/v1/probe`.
    private val endpoint: String = baseUrl.trimEnd('/') + "/v1/probe"

    override fun enqueue(body: String) {
        try {
            // After close, execute throws RejectedExecutionException. The batch is dropped and
            // onResult is never called for it.
            executor.execute { attempt(body, attemptNo = 1) }
        } catch (_: RuntimeException) {
            // executor already shut down — drop the batch quietly
        }
    }

    // Retries sleep on the worker thread, so with the default single thread later batches wait
    // behind them. The defaults give sleeps of 1, 2 and 3 s, 6 s in total across 4 attempts.
    // onResult runs once per batch that reaches the worker.
    private fun attempt(body: String, attemptNo: Int) {
        when (val outcome = postOnce(body)) {
            ProbeUploadOutcome.GAVE_UP -> {
                // A maxAttempts of 1 or less means no retry.
                if (attemptNo < maxAttempts) {
                    sleep(backoffMillis(attemptNo))
                    attempt(body, attemptNo + 1)
                } else {
                    onResult(ProbeUploadOutcome.GAVE_UP)
                }
            }
            else -> onResult(outcome)
        }
    }

    private fun postOnce(body: String): ProbeUploadOutcome {
        val conn = try {
            (URL(endpoint).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                connectTimeout = 10_000
                readTimeout = 10_000
                setRequestProperty("Authorization", "Bearer $apiKey")
                setRequestProperty("Content-Type", "application/json")
            }
        } catch (_: IOException) {
            return ProbeUploadOutcome.GAVE_UP // transport error — retryable
        }
        return try {
            // Writing and closing the body comes first. Reading responseCode then sends the
            // request and waits for the status.
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            classify(conn.responseCode)
        } catch (_: IOException) {
            ProbeUploadOutcome.GAVE_UP // transport error — retryable
        } finally {
            // Disconnect runs on every path, including a status that is not retried.
            conn.disconnect()
        }
    }

    // A zero or negative delay retries at once. After an interrupt the flag is restored, so each
    // later Thread.sleep throws immediately and the remaining retries run without delay.
    private fun sleep(millis: Long) {
        if (millis <= 0L) return
        try {
            Thread.sleep(millis)
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    // shutdown lets queued batches finish, retries included, without interrupting them. Only new
    // enqueues are dropped.
    override fun close() {
        executor.shutdown()
    }

    private companion object {
        /** Map an HTTP status to the uploader's terminal [ProbeUploadOutcome]. */
        fun classify(code: Int): ProbeUploadOutcome = when (code) {
            // Only 202 counts as accepted, so a 200 or 204 ends as REJECTED. 501 must match before
            // the 5xx range, or it would be retried.
            202 -> ProbeUploadOutcome.ACCEPTED
            501 -> ProbeUploadOutcome.NOT_ENABLED
            403 -> ProbeUploadOutcome.REFUSED
            in 500..599 -> ProbeUploadOutcome.GAVE_UP // other 5xx — worth retrying
            else -> ProbeUploadOutcome.REJECTED       // anything else — do not retry
        }
    }
}
