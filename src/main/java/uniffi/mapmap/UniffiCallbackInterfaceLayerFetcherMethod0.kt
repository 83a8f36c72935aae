/*
 * JNA callback type through which native code invokes a Kotlin layer fetcher: the object's handle
 * and three buffers arrive by value, and success or failure is reported through the status
 * argument.
 */
package uniffi.mapmap

import com.sun.jna.Callback
import com.sun.jna.Pointer

/**
 * LayerFetcher.fetch as the native side calls it. It returns nothing, so uniffiOutReturn is not
 * written; the outcome goes into uniffiCallStatus.
 */
internal interface UniffiCallbackInterfaceLayerFetcherMethod0 : Callback {
    fun callback(
        `uniffiHandle`: Long,
        `relPath`: RustBuffer.ByValue,
        `expectedBlake3`: RustBuffer.ByValue,
        `destPath`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
