/*
 * JNA callback through which a native future reports a poll result together with the caller's
 * data.
 */
package uniffi.mapmap

import com.sun.jna.Callback

interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(`data`: Long, `pollResult`: Byte)
}
