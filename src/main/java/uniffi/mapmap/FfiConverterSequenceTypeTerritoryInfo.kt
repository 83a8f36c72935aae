/*
 * Encodes List<TerritoryInfo> as an Int count, then each item via FfiConverterTypeTerritoryInfo,
 * and decodes the same layout back in order.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeTerritoryInfo: FfiConverterRustBuffer<List<TerritoryInfo>> {
    override fun read(buf: ByteBuffer): List<TerritoryInfo> {
        val len = buf.getInt()
        return List<TerritoryInfo>(len) {
            FfiConverterTypeTerritoryInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<TerritoryInfo>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTerritoryInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TerritoryInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Elements follow the count with no separators, so each element's encoding must mark its
        // own end for read to find the next one.
        value.forEach {
            FfiConverterTypeTerritoryInfo.write(it, buf)
        }
    }
}
