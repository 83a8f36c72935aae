/*
 * Serializes a RoutePoint as two Doubles, lat then lon, with no tag. read takes them back in that
 * order, and allocationSize adds the two field sizes together.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeRoutePoint: FfiConverterRustBuffer<RoutePoint> {
    override fun read(buf: ByteBuffer): RoutePoint {
        return RoutePoint(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: RoutePoint) = (
            FfiConverterDouble.allocationSize(value.lat)
            + FfiConverterDouble.allocationSize(value.lon)
    )

    override fun write(value: RoutePoint, buf: ByteBuffer) {
            FfiConverterDouble.write(value.lat, buf)
            FfiConverterDouble.write(value.lon, buf)
    }
}
