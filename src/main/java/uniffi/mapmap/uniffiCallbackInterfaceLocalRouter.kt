/*
 * Lets native code call a Kotlin LocalRouter through a free, clone and route callback table, which
 * register passes to the library. Each object is found by its Long handle in
 * FfiConverterTypeLocalRouter.handleMap. route lifts the request JSON string, calls the object and
 * lowers the returned String into uniffiOutReturn. No error type is declared, so every caught
 * Exception becomes UNIFFI_CALL_UNEXPECTED_ERROR carrying the stack trace.
 */
package uniffi.mapmap

internal object uniffiCallbackInterfaceLocalRouter {
    internal var vtable = UniffiVTableCallbackInterfaceLocalRouter.UniffiByValue(
        uniffiFree,
        uniffiClone,
        route
    )
    
    internal fun register(lib: UniffiLib) {
        lib.uniffi_sn_nav_core_fn_init_callback_vtable_localrouter(vtable)
    }
    
    object route: UniffiCallbackInterfaceLocalRouterMethod0 {
        override fun callback(uniffiHandle: Long,
            requestJson: RustBuffer.ByValue,uniffiOutReturn: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The handle is looked up outside the try, so a failed lookup is not reported through
            // the call status.
            val uniffiObj = FfiConverterTypeLocalRouter.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`route`(
                        FfiConverterString.lift(requestJson),
                )
            }
            // Call the method, write to uniffiOutReturn
            val writeReturn = { value: kotlin.String -> uniffiOutReturn.setValue(FfiConverterString.lower(value)) }
            // uniffiOutReturn is set only on success; on failure only the status code and
            // error_buf are written.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Unexpected error, pass its stack trace (or an empty message) as a string
                val stackTrace = try {
                    e.stackTraceToString()
                } catch (t: Throwable) {
                    ""
                }
                uniffiCallStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
                uniffiCallStatus.error_buf = FfiConverterString.lower(stackTrace)
            }
        }
    }
    
    object uniffiClone: UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(handle: Long): Long {
            return FfiConverterTypeLocalRouter.handleMap.clone(handle)
        }
    }
    
    object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeLocalRouter.handleMap.remove(handle)
        }
    }
}
