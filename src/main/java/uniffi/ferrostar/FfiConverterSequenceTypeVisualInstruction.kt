/*
 * Encodes a list of VisualInstruction as a 4-byte count and then each element in list order, and
 * decodes that layout back into a list. Each element goes through
 * FfiConverterTypeVisualInstruction.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeVisualInstruction: FfiConverterRustBuffer<List<VisualInstruction>> {
    override fun read(buf: ByteBuffer): List<VisualInstruction> {
        // GetInt advances buf by 4 bytes, which leaves it at the first element.
        val len = buf.getInt()
        return List<VisualInstruction>(len) {
            FfiConverterTypeVisualInstruction.read(buf)
        }
    }

    override fun allocationSize(value: List<VisualInstruction>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeVisualInstruction.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<VisualInstruction>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeVisualInstruction.write(it, buf)
        }
    }
}
