/*
 * Moves a list of SpokenInstruction across a byte buffer as a 4-byte count followed by the
 * elements. FfiConverterTypeSpokenInstruction encodes and decodes each element.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpokenInstruction: FfiConverterRustBuffer<List<SpokenInstruction>> {
    override fun read(buf: ByteBuffer): List<SpokenInstruction> {
        val len = buf.getInt()
        return List<SpokenInstruction>(len) {
            FfiConverterTypeSpokenInstruction.read(buf)
        }
    }

    override fun allocationSize(value: List<SpokenInstruction>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSpokenInstruction.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpokenInstruction>, buf: ByteBuffer) {
        // The count goes first so that read knows how many elements to decode before it reaches
        // any element bytes.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpokenInstruction.write(it, buf)
        }
    }
}
