/*
 * Encodes a StyleTheme as a 4-byte int equal to its ordinal plus one, so reordering the enum's
 * constants changes the values on the wire.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeStyleTheme : FfiConverterRustBuffer<StyleTheme> {
    override fun read(buf: ByteBuffer) = try {
        // Wire value 1 maps to index 0, while 0 or a value past the last constant fails the lookup
        // and is rethrown.
        StyleTheme.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: StyleTheme) = 4UL

    override fun write(value: StyleTheme, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
