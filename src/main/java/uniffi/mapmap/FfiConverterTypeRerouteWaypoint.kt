/*
 * Serializes a RerouteWaypoint as lat, lon, then isBreak, with no tag or length prefix, so read
 * must take the fields in exactly the order write puts them.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeRerouteWaypoint: FfiConverterRustBuffer<RerouteWaypoint> {
    override fun read(buf: ByteBuffer): RerouteWaypoint {
        return RerouteWaypoint(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The size is the sum of the three field sizes, matching what write puts into the buffer.
     */
    override fun allocationSize(value: RerouteWaypoint) = (
            FfiConverterDouble.allocationSize(value.lat)
            + FfiConverterDouble.allocationSize(value.lon)
            + FfiConverterBoolean.allocationSize(value.isBreak)
    )

    override fun write(value: RerouteWaypoint, buf: ByteBuffer) {
            FfiConverterDouble.write(value.lat, buf)
            FfiConverterDouble.write(value.lon, buf)
            FfiConverterBoolean.write(value.isBreak, buf)
    }
}
