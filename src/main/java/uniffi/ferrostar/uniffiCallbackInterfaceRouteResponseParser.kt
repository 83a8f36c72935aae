/*
 * Exposes a Kotlin route response parser to Rust as a callback object identified by a Long handle.
 * The clone, free and parseResponse callbacks all resolve that handle through
 * FfiConverterTypeRouteResponseParser.handleMap. The callbacks are bundled into vtable, which
 * register passes to the native library.
 */
package uniffi.ferrostar

internal object uniffiCallbackInterfaceRouteResponseParser {
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRouteResponseParser.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRouteResponseParser.handleMap.remove(handle)
        }
    }

    internal object parseResponse: UniffiCallbackInterfaceRouteResponseParserMethod0 {
        override fun callback(
                uniffiHandle: Long,
                response: RustBuffer.ByValue,
                uniffiOutReturn: RustBuffer,
                uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeRouteResponseParser.handleMap.get(uniffiHandle)
            // The response bytes are lifted inside the lambda, so a conversion failure is reported
            // through the call status instead of escaping.
            val makeCall = { ->
                uniffiObj.parseResponse(
                    FfiConverterByteArray.lift(response),
                )
            }
            // The returned route list is lowered into a RustBuffer and stored in the out
            // parameter.
            val writeReturn = { value: List<Route> -> uniffiOutReturn.setValue(FfiConverterSequenceTypeRoute.lower(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 carries a serialized ParsingException, and code 2 carries the stack trace
                // of any other Exception.
                if (e is ParsingException) {
                    // Expected error: serialize it for the Rust side
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeParsingError.lower(e)
                } else {
                    // Unexpected error: pass the stack trace as a string
                    var s = ""
                    try {
                        s = e.stackTraceToString()
                    } catch (ignored: Throwable) {
                    }
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.lower(s)
                }
            }
        }
    }

    /**
     * The arguments follow the constructor's order: free, clone, then the method.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRouteResponseParser.UniffiByValue(
        uniffiFree,
        uniffiClone,
        parseResponse,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_ferrostar_fn_init_callback_vtable_routeresponseparser(vtable)
    }
}
