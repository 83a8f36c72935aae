package uniffi.mapmap

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * Bytes owned by the JVM and lent to the native side for one call. Field order must match the
 * native struct: len, then the data pointer.
 */
@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    @JvmField
    var len: Int = 0

    @JvmField
    var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}
