/*
 * Encodes Impact as a 4-byte int of its ordinal plus one, and read undoes the offset and turns an
 * out-of-range value into a RuntimeException.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeImpact : FfiConverterRustBuffer<Impact> {
    override fun read(buf: ByteBuffer) = try {
        Impact.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Impact) = 4UL

    override fun write(value: Impact, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
