/*
 * Encodes a list of blocked lanes as a 32-bit count followed by each lane in list order, and read
 * consumes that same layout.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 *
 * @suppress
 */
public object FfiConverterSequenceTypeBlockedLane: FfiConverterRustBuffer<List<BlockedLane>> {
    override fun read(buf: ByteBuffer): List<BlockedLane> {
        val len = buf.getInt()
        return List<BlockedLane>(len) {
            FfiConverterTypeBlockedLane.read(buf)
        }
    }

    override fun allocationSize(value: List<BlockedLane>): ULong {
        val sizeForLength = 4UL
        // For example, lanes sized 6 and 8 bytes give 4 + 6 + 8 = 18.
        val sizeForItems = value.map { FfiConverterTypeBlockedLane.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<BlockedLane>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeBlockedLane.write(it, buf)
        }
    }
}
