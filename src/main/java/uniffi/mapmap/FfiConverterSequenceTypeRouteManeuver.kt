/*
 * Reads and writes List<RouteManeuver> as an Int length prefix, then each maneuver via
 * FfiConverterTypeRouteManeuver, keeping list order.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeRouteManeuver: FfiConverterRustBuffer<List<RouteManeuver>> {
    override fun read(buf: ByteBuffer): List<RouteManeuver> {
        val len = buf.getInt()
        return List<RouteManeuver>(len) {
            FfiConverterTypeRouteManeuver.read(buf)
        }
    }

    override fun allocationSize(value: List<RouteManeuver>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRouteManeuver.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RouteManeuver>, buf: ByteBuffer) {
        // The count comes before the elements so read knows how many to decode; putInt throws
        // BufferOverflowException if fewer than 4 bytes are left.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRouteManeuver.write(it, buf)
        }
    }
}
