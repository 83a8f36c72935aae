/*
 * Carries AdrTunnelCode as a 4-byte Int, its ordinal plus one, so reordering the constants changes
 * what each number means.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 * */
public object FfiConverterTypeAdrTunnelCode: FfiConverterRustBuffer<AdrTunnelCode> {
    override fun read(buf: ByteBuffer) = try {
        // Out-of-range Ints, including 0, fail this lookup.
        AdrTunnelCode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: AdrTunnelCode) = 4UL

    override fun write(value: AdrTunnelCode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
