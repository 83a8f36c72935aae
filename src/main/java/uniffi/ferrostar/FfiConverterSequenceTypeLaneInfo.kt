/*
 * Encodes a list of lane info values as a 32-bit count followed by each value in order, and reads
 * that layout back.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 *
 * @suppress
 */
public object FfiConverterSequenceTypeLaneInfo: FfiConverterRustBuffer<List<LaneInfo>> {
    override fun read(buf: ByteBuffer): List<LaneInfo> {
        val len = buf.getInt()
        return List<LaneInfo>(len) {
            FfiConverterTypeLaneInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<LaneInfo>): ULong {
        val sizeForLength = 4UL
        // The total size is 4 bytes plus the sum of each element's own size.
        val sizeForItems = value.map { FfiConverterTypeLaneInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LaneInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLaneInfo.write(it, buf)
        }
    }
}
