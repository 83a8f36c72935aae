/*
 * JNA callback type: native code passes the router's handle and a request buffer by value, and the
 * Kotlin side fills in the out buffer and the status.
 */
package uniffi.mapmap

import com.sun.jna.Callback

/**
 * LocalRouter.route as the native side calls it. The response string is written into
 * uniffiOutReturn, which the native side then owns.
 */
internal interface UniffiCallbackInterfaceLocalRouterMethod0 : Callback {
    fun callback(
        `uniffiHandle`: Long,
        `requestJson`: RustBuffer.ByValue,
        `uniffiOutReturn`: RustBuffer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
