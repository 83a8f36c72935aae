/*
 * JNA callback type that takes one handle and returns nothing, for the native side to call.
 */
package uniffi.mapmap

import com.sun.jna.Callback

/**
 * Called by the native side when it drops its handle to a Kotlin callback object.
 */
internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(`handle`: Long)
}
