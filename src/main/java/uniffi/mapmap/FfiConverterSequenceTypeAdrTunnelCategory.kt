/*
 * Serializes a list of AdrTunnelCategory as a 4-byte count from putInt, then each item through
 * FfiConverterTypeAdrTunnelCategory, and reads the list back in the same order.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeAdrTunnelCategory: FfiConverterRustBuffer<List<AdrTunnelCategory>> {
    override fun read(buf: ByteBuffer): List<AdrTunnelCategory> {
        val len = buf.getInt()
        return List<AdrTunnelCategory>(len) {
            FfiConverterTypeAdrTunnelCategory.read(buf)
        }
    }

    override fun allocationSize(value: List<AdrTunnelCategory>): ULong {
        val sizeForLength = 4UL
        // Example: three items each reported at n bytes give 4 + 3n; an empty list costs only the
        // 4 count bytes.
        val sizeForItems = value.map { FfiConverterTypeAdrTunnelCategory.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<AdrTunnelCategory>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeAdrTunnelCategory.write(it, buf)
        }
    }
}
