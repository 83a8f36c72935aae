/*
 * Encodes SnappedFix as two doubles followed by an optional double, with read, allocationSize and
 * write all using the order lat, lon, courseDeg.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeSnappedFix : FfiConverterRustBuffer<SnappedFix> {
    override fun read(buf: ByteBuffer): SnappedFix {
        // The constructor call is positional, so swapping two of these reads would silently
        // exchange lat and lon because both are doubles.
        return SnappedFix(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    override fun allocationSize(value: SnappedFix): ULong = (
            FfiConverterDouble.allocationSize(value.`lat`) +
            FfiConverterDouble.allocationSize(value.`lon`) +
            FfiConverterOptionalDouble.allocationSize(value.`courseDeg`)
    )

    override fun write(value: SnappedFix, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`lat`, buf)
        FfiConverterDouble.write(value.`lon`, buf)
        FfiConverterOptionalDouble.write(value.`courseDeg`, buf)
    }
}
