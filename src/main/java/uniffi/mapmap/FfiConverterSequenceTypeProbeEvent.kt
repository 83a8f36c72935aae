/*
 * Encodes and decodes List<ProbeEvent> as an Int count followed by the elements, each handled by
 * FfiConverterTypeProbeEvent.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeProbeEvent: FfiConverterRustBuffer<List<ProbeEvent>> {
    override fun read(buf: ByteBuffer): List<ProbeEvent> {
        val len = buf.getInt()
        // The init lambda runs once per index in ascending order, so elements come off the buffer
        // in the order they were written; a negative len throws.
        return List<ProbeEvent>(len) {
            FfiConverterTypeProbeEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<ProbeEvent>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeProbeEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ProbeEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeProbeEvent.write(it, buf)
        }
    }
}
