/*
 * Serializes a RouteSummary as two Doubles, distanceM and durationS, then three Booleans, hasToll,
 * hasHighway and hasFerry, in that order and with no tag.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeRouteSummary: FfiConverterRustBuffer<RouteSummary> {
    override fun read(buf: ByteBuffer): RouteSummary {
        // The three Boolean reads are told apart only by position, so reordering them here or in
        // write would swap the flags without raising any error.
        return RouteSummary(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The total equals the bytes that the five writes below put into the buffer.
     */
    override fun allocationSize(value: RouteSummary) = (
            FfiConverterDouble.allocationSize(value.distanceM)
            + FfiConverterDouble.allocationSize(value.durationS)
            + FfiConverterBoolean.allocationSize(value.hasToll)
            + FfiConverterBoolean.allocationSize(value.hasHighway)
            + FfiConverterBoolean.allocationSize(value.hasFerry)
    )

    override fun write(value: RouteSummary, buf: ByteBuffer) {
            FfiConverterDouble.write(value.distanceM, buf)
            FfiConverterDouble.write(value.durationS, buf)
            FfiConverterBoolean.write(value.hasToll, buf)
            FfiConverterBoolean.write(value.hasHighway, buf)
            FfiConverterBoolean.write(value.hasFerry, buf)
    }
}
