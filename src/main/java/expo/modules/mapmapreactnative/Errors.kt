package expo.modules.mapmapreactnative

import java.io.IOException
import java.util.concurrent.CancellationException
import uniffi.mapmap.FetchException

/**
 * Map any throwable onto a stable [BridgeException] code. IO and fetch
 * failures become `E_NETWORK`; everything else is `E_INTERNAL`.
 */
internal fun asBridgeException(t: Throwable): BridgeException = when (t) {
  is BridgeException -> t
  is IOException ->
    BridgeException(E.NETWORK, t.message ?: "network failure", t)
  is FetchException ->
    BridgeException(E.NETWORK, t.message ?: "layer fetch failed", t)
  else ->
    BridgeException(E.INTERNAL, t.message ?: t.javaClass.simpleName, t)
}

/** Rethrow [t] if it is a cancellation, so it is never swallowed as an error. */
internal fun rethrowIfCancellation(t: Throwable) {
  // The coroutines CancellationException is an alias of this type, so coroutine cancellation is
  // rethrown here too.
  if (t is CancellationException) throw t
}
