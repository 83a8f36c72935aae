/*
 * Reports a territory's progress through phases to the emitEvent callback. Download byte counts
 * are throttled by a timestamp; all other phases send the latest byte counts at once, and a
 * failure adds an error map.
 */
package expo.modules.mapmapreactnative

import java.util.concurrent.atomic.AtomicLong

/**
 * Emits `territoryProgress` events; `downloading` is throttled, the other phases are
 * emitted every time.
 */
internal class ProgressEmitter(
  private val territoryId: String,
  private val emitEvent: (String, Map<String, Any>) -> Unit,
) {
  private val lastEmitMs = AtomicLong(0)
  private val bytesDone = AtomicLong(0)

  @Volatile
  var totalBytes: Long = 0

  fun downloading(done: Long) {
    bytesDone.set(done)
    val now = System.currentTimeMillis()
    val last = lastEmitMs.get()
    // Example: last at 1000 ms and now at 1200 ms skips; at 1250 it emits. The compare-and-set
    // lets only one of several concurrent callers emit.
    if (now - last >= 250 && lastEmitMs.compareAndSet(last, now)) emit("downloading")
  }

  fun verifying() = emit("verifying")

  fun activating() = emit("activating")

  fun done() = emit("done")

  fun failed(error: BridgeException) {
    emitEvent("territoryProgress", base("failed") + ("error" to error.toEventMap()))
  }

  private fun emit(phase: String) = emitEvent("territoryProgress", base(phase))

  private fun base(phase: String): Map<String, Any> =
    mapOf(
      "territoryId" to territoryId,
      "phase" to phase,
      "bytesDone" to bytesDone.get().toDouble(),
      "bytesTotal" to totalBytes.toDouble(),
    )
}
