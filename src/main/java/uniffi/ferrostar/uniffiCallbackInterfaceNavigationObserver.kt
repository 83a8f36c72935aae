/*
 * Bridges Rust's navigation notifications to a Kotlin NavigationObserver. vtable packs the free
 * and clone handlers with four notification callbacks, and register passes it to the native
 * library. From then on, Rust identifies the observer only by a Long handle kept in
 * FfiConverterTypeNavigationObserver.handleMap. Each notification returns Unit, so each callback
 * decodes its RustBuffer arguments, invokes the observer and writes nothing back. The only output
 * is uniffiCallStatus, set to code 2 with the stack trace when the observer throws an Exception.
 * uniffiClone and uniffiFree keep the map in step with the handles Rust copies or drops.
 */
package uniffi.ferrostar

import com.sun.jna.Pointer

// Holds the vtable of callbacks that is passed to Rust.
internal object uniffiCallbackInterfaceNavigationObserver {
    /**
     * The entries follow the constructor's parameter order: free, clone, then the four
     * notifications; a mismatch would route a Rust call to the wrong Kotlin callback.
     */
    internal var vtable = UniffiVTableCallbackInterfaceNavigationObserver.UniffiByValue(
        uniffiCallbackInterfaceNavigationObserver.uniffiFree,
        uniffiCallbackInterfaceNavigationObserver.uniffiClone,
        uniffiCallbackInterfaceNavigationObserver.`onGetInitialState`,
        uniffiCallbackInterfaceNavigationObserver.`onUserLocationUpdate`,
        uniffiCallbackInterfaceNavigationObserver.`onAdvanceToNextStep`,
        uniffiCallbackInterfaceNavigationObserver.`onRouteAvailable`
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Must run before Rust sends any observer notification, since until then the native side
        // holds no table for this interface.
        lib.uniffi_ferrostar_fn_init_callback_vtable_navigationobserver(vtable)
    }

    internal object `onGetInitialState`: UniffiCallbackInterfaceNavigationObserverMethod0 {
        override fun callback(
            uniffiHandle: Long,
            `state`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Resolves the handle Rust passed back into the observer instance stored earlier in
            // handleMap.
            val uniffiObj = FfiConverterTypeNavigationObserver.handleMap.get(uniffiHandle)
            // The NavState is decoded inside the lambda, so a decoding failure is caught below in
            // the same way as an exception thrown by the observer.
            val makeCall = { -> uniffiObj.`onGetInitialState`(
                    FfiConverterTypeNavState.lift(`state`),
                )
            }
            // Observer methods return nothing, so uniffiOutReturn is never written, and on success
            // uniffiCallStatus is left as the caller set it.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Pass the stack trace back to Rust with error status 2.
                val trace = try {
                    // Falls back to an empty trace if formatting it throws, so the status code
                    // below is set either way.
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object `onUserLocationUpdate`: UniffiCallbackInterfaceNavigationObserverMethod1 {
        override fun callback(
            uniffiHandle: Long,
            `location`: RustBuffer.ByValue,
            `state`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeNavigationObserver.handleMap.get(uniffiHandle)
            // Both buffers are decoded, location first, before the observer is called; if either
            // fails, the observer is not called and the failure goes out through uniffiCallStatus.
            val makeCall = { -> uniffiObj.`onUserLocationUpdate`(
                    FfiConverterTypeUserLocation.lift(`location`),
                    FfiConverterTypeNavState.lift(`state`),
                )
            }
            val writeReturn = { _: Unit -> }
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

    internal object `onAdvanceToNextStep`: UniffiCallbackInterfaceNavigationObserverMethod2 {
        override fun callback(
            uniffiHandle: Long,
            `state`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeNavigationObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`onAdvanceToNextStep`(
                    FfiConverterTypeNavState.lift(`state`),
                )
            }
            val writeReturn = { _: Unit -> }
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

    internal object `onRouteAvailable`: UniffiCallbackInterfaceNavigationObserverMethod3 {
        override fun callback(
            uniffiHandle: Long,
            `route`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeNavigationObserver.handleMap.get(uniffiHandle)
            // A Route that fails to decode is reported as a status-2 error, and onRouteAvailable
            // is not called.
            val makeCall = { -> uniffiObj.`onRouteAvailable`(
                    FfiConverterTypeRoute.lift(`route`),
                )
            }
            val writeReturn = { _: Unit -> }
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
            // Runs when Rust releases a handle, removing its entry from the same map the
            // notification callbacks read.
            FfiConverterTypeNavigationObserver.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Gives Rust a second handle to the same observer, which is released separately
            // through uniffiFree.
            return FfiConverterTypeNavigationObserver.handleMap.clone(handle)
        }
    }
}
