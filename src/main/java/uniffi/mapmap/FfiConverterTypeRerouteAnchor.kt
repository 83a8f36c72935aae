/*
 * Encodes a RerouteAnchor as two plain doubles, lat and lon, followed by an optional courseDeg.
 * read, write and allocationSize all follow that order. Because courseDeg is optional, its encoded
 * size can depend on whether a course is present, so allocationSize is worked out for each value.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeRerouteAnchor: FfiConverterRustBuffer<RerouteAnchor> {
    override fun read(buf: ByteBuffer): RerouteAnchor {
        return RerouteAnchor(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    override fun allocationSize(value: RerouteAnchor): ULong {
        return (
            FfiConverterDouble.allocationSize(value.`lat`) +
            FfiConverterDouble.allocationSize(value.`lon`) +
            FfiConverterOptionalDouble.allocationSize(value.`courseDeg`)
        )
    }

    override fun write(value: RerouteAnchor, buf: ByteBuffer) {
        FfiConverterDouble.write(value.`lat`, buf)
        FfiConverterDouble.write(value.`lon`, buf)
        FfiConverterOptionalDouble.write(value.`courseDeg`, buf)
    }
}
