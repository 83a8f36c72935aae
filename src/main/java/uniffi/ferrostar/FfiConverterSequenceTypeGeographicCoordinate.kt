/*
 * Converts a list of geographic coordinates to and from a byte buffer, laid out as a 32-bit count
 * and then each coordinate, written by its own converter in list order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 *
 * @suppress
 */
public object FfiConverterSequenceTypeGeographicCoordinate: FfiConverterRustBuffer<List<GeographicCoordinate>> {
    override fun read(buf: ByteBuffer): List<GeographicCoordinate> {
        val len = buf.getInt()
        // A negative count read from the buffer makes the List constructor throw
        // IllegalArgumentException.
        return List<GeographicCoordinate>(len) {
            FfiConverterTypeGeographicCoordinate.read(buf)
        }
    }

    override fun allocationSize(value: List<GeographicCoordinate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeGeographicCoordinate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GeographicCoordinate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeGeographicCoordinate.write(it, buf)
        }
    }
}
