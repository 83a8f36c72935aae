/*
 * Mirrors a native byte buffer as a JNA structure, so its three fields can be passed by value or
 * read through a pointer. A buffer comes from alloc, its bytes are read through asByteBuffer, and
 * it goes back to free; setValue copies a referenced buffer's fields into this one.
 */
package uniffi.mapmap

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A byte buffer owned by the native side. Field order must match the native struct: capacity,
 * len, then the data pointer. Buffers from alloc go back through free, never to the JVM.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField
    var capacity: Long = 0

    @JvmField
    var len: Long = 0

    @JvmField
    var data: Pointer? = null

    /**
     * ByValue makes JNA pass the struct's fields directly rather than a pointer to them, which is
     * the form alloc returns and free takes.
     */
    class ByValue : RustBuffer(), Structure.ByValue

    /**
     * Copies all three fields from other, for a buffer the native side handed in by reference.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    /**
     * A big-endian view of the first len bytes, or null when the buffer has no data.
     */
    fun asByteBuffer(): ByteBuffer? =
        data?.getByteBuffer(0, len)?.also {
            // order() changes the view in place, so also returns that same view with its order
            // set.
            it.order(ByteOrder.BIG_ENDIAN)
        }

    companion object {
        /**
         * The native side returns a buffer whose len equals size.
         */
        internal fun alloc(size: ULong): ByValue =
            uniffiRustCall { status ->
                UniffiLib.ffi_sn_nav_core_rustbuffer_alloc(size.toLong(), status)
            }

        /**
         * After free, the data pointer in buf must not be read again.
         */
        internal fun free(buf: ByValue) =
            uniffiRustCall { status ->
                UniffiLib.ffi_sn_nav_core_rustbuffer_free(buf, status)
            }
    }
}
