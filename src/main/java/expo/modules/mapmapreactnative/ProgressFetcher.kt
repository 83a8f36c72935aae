package expo.modules.mapmapreactnative

import java.io.File
import java.util.concurrent.atomic.AtomicLong
import uniffi.mapmap.FetchException
import uniffi.mapmap.LayerFetcher

/**
 * LayerFetcher that delegates to [GatewayClient.getToFile] and reports the cumulative
 * byte count through [onBytes]. Failures are kept in [lastError] and surfaced as
 * [FetchException.Transport].
 */
internal class ProgressFetcher(
  private val gateway: GatewayClient,
  private val onBytes: (Long) -> Unit,
) : LayerFetcher {
  @Volatile var lastError: BridgeException? = null
    private set

  private val bytesDone = AtomicLong(0)

  override fun fetch(relPath: String, expectedBlake3: String, destPath: String) {
    try {
      // The count is cumulative across every fetch on this instance, not per file.
      gateway.getToFile(relPath, File(destPath)) { onBytes(bytesDone.addAndGet(it.toLong())) }
    } catch (e: Throwable) {
      // Cancellation propagates as-is instead of becoming a transport failure.
      rethrowIfCancellation(e)
      // Keeps the typed error, since FetchException carries only a message.
      lastError = asBridgeException(e)
      throw FetchException.Transport(e.message ?: "fetch of $relPath failed")
    }
  }
}
