/*
 * Serializes GeographicCoordinate as its lat double followed by its lng double, with
 * allocationSize summing the two fields' sizes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeGeographicCoordinate : FfiConverterRustBuffer<GeographicCoordinate> {
    override fun read(buf: ByteBuffer): GeographicCoordinate {
        return GeographicCoordinate(
            lat = FfiConverterDouble.read(buf),
            lng = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: GeographicCoordinate) = (
            FfiConverterDouble.allocationSize(value.lat) +
                    FfiConverterDouble.allocationSize(value.lng)
            )

    override fun write(value: GeographicCoordinate, buf: ByteBuffer) {
        // Must keep the lat-then-lng order that read uses, or the two values swap on the other
        // side.
        FfiConverterDouble.write(value.lat, buf)
        FfiConverterDouble.write(value.lng, buf)
    }
}
