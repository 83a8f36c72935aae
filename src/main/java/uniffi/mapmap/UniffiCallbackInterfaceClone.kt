/*
 * JNA callback type that takes a handle and returns a new one for the same Kotlin object.
 */
package uniffi.mapmap

import com.sun.jna.Callback

/**
 * Called by the native side to get a second handle to a Kotlin callback object.
 */
internal interface UniffiCallbackInterfaceClone : Callback {
    fun callback(`handle`: Long): Long
}
