/*
 * Serializes List<Place> as an Int element count followed by each Place encoded by
 * FfiConverterTypePlace in list order, and read consumes that same layout.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypePlace: FfiConverterRustBuffer<List<Place>> {
    override fun read(buf: ByteBuffer): List<Place> {
        val len = buf.getInt()
        return List<Place>(len) {
            FfiConverterTypePlace.read(buf)
        }
    }

    override fun allocationSize(value: List<Place>): ULong {
        // Four bytes for the Int count, so an empty list sizes to 4.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePlace.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Place>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypePlace.write(it, buf)
        }
    }
}
