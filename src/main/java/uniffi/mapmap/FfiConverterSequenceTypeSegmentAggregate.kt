/*
 * Serializes List<SegmentAggregate> as an Int count followed by each aggregate through
 * FfiConverterTypeSegmentAggregate, and allocationSize reports the bytes write will emit.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeSegmentAggregate: FfiConverterRustBuffer<List<SegmentAggregate>> {
    override fun read(buf: ByteBuffer): List<SegmentAggregate> {
        val len = buf.getInt()
        return List<SegmentAggregate>(len) {
            FfiConverterTypeSegmentAggregate.read(buf)
        }
    }

    override fun allocationSize(value: List<SegmentAggregate>): ULong {
        val sizeForLength = 4UL
        // Element sizes are summed one by one, so elements with different encoded lengths are each
        // counted at their own size.
        val sizeForItems = value.map { FfiConverterTypeSegmentAggregate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SegmentAggregate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSegmentAggregate.write(it, buf)
        }
    }
}
