/*
 * Lets Rust code call a Kotlin NavigationCache implementation through a table of JNA callback
 * objects. register hands the table built in vtable to the native library. After that, Rust refers
 * to the Kotlin object only by a Long handle stored in FfiConverterTypeNavigationCache.handleMap.
 * Each method callback looks the object up, decodes its RustBuffer arguments, calls the matching
 * method and reports the result or an error through out-parameters. uniffiClone and uniffiFree
 * copy and drop handles in that same map.
 */
package uniffi.ferrostar

import com.sun.jna.Pointer

// Holds the vtable of callbacks that is passed to Rust.
internal object uniffiCallbackInterfaceNavigationCache {
    /**
     * The arguments are positional, so free and clone come first and save, load and delete follow
     * in the order the constructor declares; swapping two would send a Rust call to the wrong
     * Kotlin callback.
     */
    internal var vtable = UniffiVTableCallbackInterfaceNavigationCache.UniffiByValue(
        uniffiCallbackInterfaceNavigationCache.uniffiFree,
        uniffiCallbackInterfaceNavigationCache.uniffiClone,
        uniffiCallbackInterfaceNavigationCache.`save`,
        uniffiCallbackInterfaceNavigationCache.`load`,
        uniffiCallbackInterfaceNavigationCache.`delete`
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Until this runs, the native side has no table for this interface, so it must happen
        // before Rust invokes any NavigationCache callback.
        lib.uniffi_ferrostar_fn_init_callback_vtable_navigationcache(vtable)
    }

    internal object `save`: UniffiCallbackInterfaceNavigationCacheMethod0 {
        override fun callback(
            uniffiHandle: Long,
            `record`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs before the try, so only lifting, the call itself and writing the
            // result are covered by the status handling below.
            val uniffiObj = FfiConverterTypeNavigationCache.handleMap.get(uniffiHandle)
            // The byte array is lifted inside this lambda, so a malformed record buffer throws
            // within the try and is reported as a status-2 error.
            val makeCall = { -> uniffiObj.`save`(
                    FfiConverterByteArray.lift(`record`),
                )
            }
            // save returns Unit, so nothing is written and uniffiOutReturn is left untouched.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Pass the stack trace back to Rust with error status 2.
                val trace = try {
                    // If formatting the trace itself throws, an empty string is sent instead, so
                    // the error status is still set.
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(trace)
            }
        }
    }

    internal object `load`: UniffiCallbackInterfaceNavigationCacheMethod1 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeNavigationCache.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`load`(
                )
            }
            // The nullable result is lowered as an optional byte array into the caller's buffer,
            // so a null from load is returned as an empty optional, not as an error.
            val writeReturn = { v: ByteArray? -> uniffiOutReturn.setValue(FfiConverterOptionalByteArray.lower(v)) }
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

    internal object `delete`: UniffiCallbackInterfaceNavigationCacheMethod2 {
        override fun callback(
            uniffiHandle: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeNavigationCache.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.`delete`(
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
            // Runs when Rust releases a handle, removing that handle's entry from the map the
            // method callbacks read.
            FfiConverterTypeNavigationCache.handleMap.remove(handle)
        }
    }

    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            // Returns a new handle to the same Kotlin object, which Rust later releases separately
            // through uniffiFree.
            return FfiConverterTypeNavigationCache.handleMap.clone(handle)
        }
    }
}
