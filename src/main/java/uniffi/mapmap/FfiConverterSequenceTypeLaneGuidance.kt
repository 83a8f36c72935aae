/*
 * Encodes a list of LaneGuidance as a 4-byte count plus each element via
 * FfiConverterTypeLaneGuidance; allocationSize must equal the bytes that write emits.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeLaneGuidance: FfiConverterRustBuffer<List<LaneGuidance>> {
    override fun read(buf: ByteBuffer): List<LaneGuidance> {
        // The count is read as a signed Int, and reads stay in element order because List(len)
        // fills indices from 0 upward.
        val len = buf.getInt()
        return List<LaneGuidance>(len) {
            FfiConverterTypeLaneGuidance.read(buf)
        }
    }

    override fun allocationSize(value: List<LaneGuidance>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLaneGuidance.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LaneGuidance>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeLaneGuidance.write(it, buf)
        }
    }
}
