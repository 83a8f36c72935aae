/*
 * Encodes DrivingSide as a 4-byte int holding its ordinal plus one, and decodes by undoing that
 * offset.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeDrivingSide : FfiConverterRustBuffer<DrivingSide> {
    override fun read(buf: ByteBuffer) = try {
        // Wire value 1 maps to index 0, while 0 or values past the constant count throw.
        DrivingSide.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DrivingSide) = 4UL

    override fun write(value: DrivingSide, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
