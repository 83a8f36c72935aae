/*
 * Lets Rust run checkRouteDeviation on a Kotlin RouteDeviationDetector with a route and trip
 * state, and get a RouteDeviation back. register hands vtable to the native library. Rust then
 * passes a Long handle that is resolved through FfiConverterTypeRouteDeviationDetector.handleMap
 * before the arguments are decoded and the detector is called. The result is lowered into the
 * out-buffer, while an Exception sets code 2 with a stack trace.
 */
package uniffi.ferrostar

// Holds the vtable of callbacks that is passed to Rust.
internal object uniffiCallbackInterfaceRouteDeviationDetector {
    /**
     * The order free, clone, checkRouteDeviation must match the constructor's parameters, since
     * the arguments are positional.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRouteDeviationDetector.UniffiByValue(
        uniffiCallbackInterfaceRouteDeviationDetector.uniffiFree,
        uniffiCallbackInterfaceRouteDeviationDetector.uniffiClone,
        uniffiCallbackInterfaceRouteDeviationDetector.`checkRouteDeviation`
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_ferrostar_fn_init_callback_vtable_routedeviationdetector(vtable)
    }

    internal object `checkRouteDeviation`: UniffiCallbackInterfaceRouteDeviationDetectorMethod0 {
        override fun callback(
            uniffiHandle: Long,
            `route`: RustBuffer.ByValue,
            `tripState`: RustBuffer.ByValue,
            uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeRouteDeviationDetector.handleMap.get(uniffiHandle)
            // The Route is decoded before the TripState; a failure in either is caught below, and
            // the detector is not called.
            val makeCall = { -> uniffiObj.`checkRouteDeviation`(
                    FfiConverterTypeRoute.lift(`route`),
                    FfiConverterTypeTripState.lift(`tripState`),
                )
            }
            // Runs only when the call returns normally; if anything throws, uniffiOutReturn is
            // left unset and the status carries the error instead.
            val writeReturn = { v: RouteDeviation -> uniffiOutReturn.setValue(FfiConverterTypeRouteDeviation.lower(v)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Pass the stack trace back to Rust with error status 2.
                val trace = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Runs when Rust releases a handle, so later lookups must not use that handle.
            FfiConverterTypeRouteDeviationDetector.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRouteDeviationDetector.handleMap.clone(handle)
        }
    }
}
