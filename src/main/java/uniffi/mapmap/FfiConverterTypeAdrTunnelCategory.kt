/*
 * Encodes AdrTunnelCategory as a 4-byte Int equal to its ordinal plus one, so the first constant
 * is sent as 1.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 * */
public object FfiConverterTypeAdrTunnelCategory: FfiConverterRustBuffer<AdrTunnelCategory> {
    override fun read(buf: ByteBuffer) = try {
        // Reading 0, or a value past the last constant, throws here.
        AdrTunnelCategory.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AdrTunnelCategory) = 4UL

    override fun write(value: AdrTunnelCategory, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
