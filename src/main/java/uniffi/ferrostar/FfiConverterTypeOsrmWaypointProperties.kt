/*
 * Serializes OsrmWaypointProperties as an optional name followed by an optional distance, reading,
 * sizing and writing the two fields in that fixed order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeOsrmWaypointProperties: FfiConverterRustBuffer<OsrmWaypointProperties> {
    override fun read(buf: ByteBuffer): OsrmWaypointProperties {
        return OsrmWaypointProperties(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    /**
     * Total size is the sum of both optional fields' sizes, computed before write so the buffer
     * fits.
     */
    override fun allocationSize(value: OsrmWaypointProperties) = (
            FfiConverterOptionalString.allocationSize(value.name) +
            FfiConverterOptionalDouble.allocationSize(value.distance)
    )

    override fun write(value: OsrmWaypointProperties, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.name, buf)
            FfiConverterOptionalDouble.write(value.distance, buf)
    }
}
