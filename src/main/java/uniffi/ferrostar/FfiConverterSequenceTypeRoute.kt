/*
 * Encodes a list of Route as a 4-byte count followed by each element's bytes in order, and decodes
 * the same layout. FfiConverterTypeRoute handles each element.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoute: FfiConverterRustBuffer<List<Route>> {
    override fun read(buf: ByteBuffer): List<Route> {
        val len = buf.getInt()
        return List<Route>(len) {
            FfiConverterTypeRoute.read(buf)
        }
    }

    override fun allocationSize(value: List<Route>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRoute.allocationSize(it) }.sum()
        // An empty list needs 4 bytes, and two elements of 10 and 12 bytes need 26.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Route>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRoute.write(it, buf)
        }
    }
}
