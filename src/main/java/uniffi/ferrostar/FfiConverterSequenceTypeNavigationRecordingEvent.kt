/*
 * Encodes a list of navigation recording events as a 32-bit count followed by each event in list
 * order, and reads that layout back in the same order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 *
 * @suppress
 */
public object FfiConverterSequenceTypeNavigationRecordingEvent: FfiConverterRustBuffer<List<NavigationRecordingEvent>> {
    override fun read(buf: ByteBuffer): List<NavigationRecordingEvent> {
        val len = buf.getInt()
        return List<NavigationRecordingEvent>(len) {
            FfiConverterTypeNavigationRecordingEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<NavigationRecordingEvent>): ULong {
        val sizeForLength = 4UL
        // For events of 10 and 20 bytes, this gives 4 + 10 + 20 = 34.
        val sizeForItems = value.map { FfiConverterTypeNavigationRecordingEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<NavigationRecordingEvent>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeNavigationRecordingEvent.write(it, buf)
        }
    }
}
