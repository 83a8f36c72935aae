/*
 * Reads and writes a list of RouteStep as a 4-byte count followed by each element, using
 * FfiConverterTypeRouteStep for each one. Read must consume exactly the bytes that write produced.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRouteStep: FfiConverterRustBuffer<List<RouteStep>> {
    override fun read(buf: ByteBuffer): List<RouteStep> {
        val len = buf.getInt()
        // Elements are built in index order, and each read advances buf's position to the next
        // element.
        return List<RouteStep>(len) {
            FfiConverterTypeRouteStep.read(buf)
        }
    }

    override fun allocationSize(value: List<RouteStep>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRouteStep.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RouteStep>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRouteStep.write(it, buf)
        }
    }
}
