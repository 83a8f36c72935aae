/*
 * Serializes a NavigationRecordingEvent to and from a byte buffer as its timestamp followed by its
 * event data, each handled by that field's own converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationRecordingEvent: FfiConverterRustBuffer<NavigationRecordingEvent> {
    /**
     * Fields are read in the order write puts them, timestamp first, because the buffer carries no
     * field markers to realign on.
     */
    override fun read(buf: ByteBuffer): NavigationRecordingEvent {
        return NavigationRecordingEvent(
            FfiConverterLong.read(buf),
            FfiConverterTypeNavigationRecordingEventData.read(buf),
        )
    }

    override fun allocationSize(value: NavigationRecordingEvent) = (
            FfiConverterLong.allocationSize(value.timestamp) +
            FfiConverterTypeNavigationRecordingEventData.allocationSize(value.eventData)
    )

    override fun write(value: NavigationRecordingEvent, buf: ByteBuffer) {
            FfiConverterLong.write(value.timestamp, buf)
            FfiConverterTypeNavigationRecordingEventData.write(value.eventData, buf)
    }
}
