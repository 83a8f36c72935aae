/*
 * Serializes Heading as trueHeading and accuracy, each through FfiConverterUShort, followed by the
 * timestamp through FfiConverterTimestamp; allocationSize is the sum of those three sizes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeHeading: FfiConverterRustBuffer<Heading> {
    override fun read(buf: ByteBuffer): Heading {
        return Heading(
            trueHeading = FfiConverterUShort.read(buf),
            accuracy = FfiConverterUShort.read(buf),
            timestamp = FfiConverterTimestamp.read(buf),
        )
    }

    override fun allocationSize(value: Heading) = (
            FfiConverterUShort.allocationSize(value.trueHeading) +
                    FfiConverterUShort.allocationSize(value.accuracy) +
                    FfiConverterTimestamp.allocationSize(value.timestamp)
            )

    override fun write(value: Heading, buf: ByteBuffer) {
        // Fields go out in the same order read takes them back, and reordering either side
        // misassigns every field after the change.
        FfiConverterUShort.write(value.trueHeading, buf)
        FfiConverterUShort.write(value.accuracy, buf)
        FfiConverterTimestamp.write(value.timestamp, buf)
    }
}
