/*
 * Moves List<RerouteWaypoint> across a byte buffer as an Int count followed by each waypoint
 * encoded by FfiConverterTypeRerouteWaypoint.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeRerouteWaypoint: FfiConverterRustBuffer<List<RerouteWaypoint>> {
    override fun read(buf: ByteBuffer): List<RerouteWaypoint> {
        val len = buf.getInt()
        return List<RerouteWaypoint>(len) {
            FfiConverterTypeRerouteWaypoint.read(buf)
        }
    }

    override fun allocationSize(value: List<RerouteWaypoint>): ULong {
        val sizeForLength = 4UL
        // For example, three waypoints of 16 bytes each give 4 + 48 = 52 bytes, which is what
        // write emits for that list.
        val sizeForItems = value.map { FfiConverterTypeRerouteWaypoint.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RerouteWaypoint>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRerouteWaypoint.write(it, buf)
        }
    }
}
