/*
 * Converts List<RoutePoint> to and from a buffer as an Int count, then each point in order through
 * FfiConverterTypeRoutePoint.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeRoutePoint: FfiConverterRustBuffer<List<RoutePoint>> {
    override fun read(buf: ByteBuffer): List<RoutePoint> {
        // getInt throws BufferUnderflowException when fewer than 4 bytes remain, before any
        // element is read.
        val len = buf.getInt()
        return List<RoutePoint>(len) {
            FfiConverterTypeRoutePoint.read(buf)
        }
    }

    override fun allocationSize(value: List<RoutePoint>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRoutePoint.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RoutePoint>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRoutePoint.write(it, buf)
        }
    }
}
