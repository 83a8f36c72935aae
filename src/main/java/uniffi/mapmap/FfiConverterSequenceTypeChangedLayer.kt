/*
 * Moves a list of ChangedLayer through a byte buffer as a 4-byte count, then each element's
 * FfiConverterTypeChangedLayer encoding.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterSequenceTypeChangedLayer: FfiConverterRustBuffer<List<ChangedLayer>> {
    override fun read(buf: ByteBuffer): List<ChangedLayer> {
        val len = buf.getInt()
        return List<ChangedLayer>(len) {
            FfiConverterTypeChangedLayer.read(buf)
        }
    }

    override fun allocationSize(value: List<ChangedLayer>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeChangedLayer.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ChangedLayer>, buf: ByteBuffer) {
        // The count goes first so that read knows how many elements to pull before any element
        // bytes.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeChangedLayer.write(it, buf)
        }
    }
}
