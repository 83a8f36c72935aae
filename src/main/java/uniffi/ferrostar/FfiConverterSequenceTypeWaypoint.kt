/*
 * Reads and writes a list of Waypoint as a 4-byte count followed by each element, using
 * FfiConverterTypeWaypoint.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeWaypoint: FfiConverterRustBuffer<List<Waypoint>> {
    override fun read(buf: ByteBuffer): List<Waypoint> {
        val len = buf.getInt()
        return List<Waypoint>(len) {
            FfiConverterTypeWaypoint.read(buf)
        }
    }

    override fun allocationSize(value: List<Waypoint>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeWaypoint.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Waypoint>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Elements are written in list order, which matches the index order in which read rebuilds
        // them.
        value.forEach {
            FfiConverterTypeWaypoint.write(it, buf)
        }
    }
}
