/*
 * Exposes a Kotlin route request generator to Rust as a callback object identified by a Long
 * handle. Each callback resolves that handle through
 * FfiConverterTypeRouteRequestGenerator.handleMap, so clone, free and generateRequest all share
 * the same map. The three callbacks are bundled into vtable, which register passes to the native
 * library.
 */
package uniffi.ferrostar

internal object uniffiCallbackInterfaceRouteRequestGenerator {
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRouteRequestGenerator.handleMap.clone(handle)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRouteRequestGenerator.handleMap.remove(handle)
        }
    }

    internal object generateRequest: UniffiCallbackInterfaceRouteRequestGeneratorMethod0 {
        override fun callback(
                uniffiHandle: Long,
                userLocation: RustBuffer.ByValue,
                waypoints: RustBuffer.ByValue,
                uniffiOutReturn: RustBuffer,
                uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The object is fetched before the try block, so a failing lookup propagates instead
            // of being written into the call status.
            val uniffiObj = FfiConverterTypeRouteRequestGenerator.handleMap.get(uniffiHandle)
            // Argument lifting happens inside this lambda, so conversion failures are reported
            // through the call status just like failures of generateRequest itself.
            val makeCall = { ->
                uniffiObj.generateRequest(
                    FfiConverterTypeUserLocation.lift(userLocation),
                    FfiConverterSequenceTypeWaypoint.lift(waypoints),
                )
            }
            val writeReturn = { value: RouteRequest -> uniffiOutReturn.setValue(FfiConverterTypeRouteRequest.lower(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 carries a serialized RoutingRequestGenerationException, and code 2
                // carries the stack trace of any other Exception as a string.
                if (e is RoutingRequestGenerationException) {
                    // Expected error: serialize it for the Rust side
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeRoutingRequestGenerationError.lower(e)
                } else {
                    // Unexpected error: pass the stack trace as a string
                    var s = ""
                    // If building the trace throws, the string keeps its initial value.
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

    internal var vtable = UniffiVTableCallbackInterfaceRouteRequestGenerator.UniffiByValue(
        uniffiFree,
        uniffiClone,
        generateRequest,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_ferrostar_fn_init_callback_vtable_routerequestgenerator(vtable)
    }
}
