/*
 * Lets native code call a Kotlin LayerFetcher through a table of three callbacks: free, clone and
 * fetch. register passes that table to the library's init function. Native code names each Kotlin
 * object by a Long handle kept in FfiConverterTypeLayerFetcher.handleMap, and clone and free act
 * on that map. fetch turns its three string buffers back into Strings, calls the object, and
 * reports any Exception through the call status instead of throwing it.
 */
package uniffi.mapmap

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceLayerFetcher {
    /**
     * The arguments are positional, so their order follows the constructor's parameters: free,
     * clone, then fetch.
     */
    internal var vtable = UniffiVTableCallbackInterfaceLayerFetcher.UniffiByValue(
        uniffiFree,
        uniffiClone,
        fetch
    )
    
    internal fun register(lib: UniffiLib) {
        lib.uniffi_sn_nav_core_fn_init_callback_vtable_layerfetcher(vtable)
    }
    
    object fetch: UniffiCallbackInterfaceLayerFetcherMethod0 {
        override fun callback(uniffiHandle: Long,
            relPath: RustBuffer.ByValue,
            expectedBlake3: RustBuffer.ByValue,
            destPath: RustBuffer.ByValue,uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup sits outside the try, so a failure here is not turned into a call status.
            val uniffiObj = FfiConverterTypeLayerFetcher.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`fetch`(
                        FfiConverterString.lift(relPath),
                        FfiConverterString.lift(expectedBlake3),
                        FfiConverterString.lift(destPath),
                )
            }
            // Nothing to write back: the method returns Unit
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Only FetchException is reported as UNIFFI_CALL_ERROR with a FetchError-encoded
                // buffer; any other Exception takes the unexpected branch.
                if (e is FetchException) {
                    // Expected error, serialize it into uniffiCallStatus
                    uniffiCallStatus.code = UNIFFI_CALL_ERROR
                    uniffiCallStatus.error_buf = FfiConverterTypeFetchError.lower(e)
                } else {
                    // Unexpected error, pass its stack trace (or an empty message) as a string
                    var stackTrace = ""
                    // This call is guarded so that a failure while formatting the trace still sets
                    // the status, with an empty message.
                    try {
                        stackTrace = e.stackTraceToString()
                    } catch (t: Throwable) {
                    }
                    uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                    uniffiCallStatus.error_buf = FfiConverterString.lower(stackTrace)
                }
            }
        }
    }
    
    object uniffiClone: UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(handle: Long): Long {
            return FfiConverterTypeLayerFetcher.handleMap.clone(handle)
        }
    }
    
    object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeLayerFetcher.handleMap.remove(handle)
        }
    }
}
