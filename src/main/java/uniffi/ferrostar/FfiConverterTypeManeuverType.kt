/*
 * Maps ManeuverType constants to 1-based 4-byte Int tags and back.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeManeuverType: FfiConverterRustBuffer<ManeuverType> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one undoes the write offset. A tag of 0, or one above the number of
        // constants, throws a RuntimeException.
        ManeuverType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ManeuverType) = 4UL

    override fun write(value: ManeuverType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
