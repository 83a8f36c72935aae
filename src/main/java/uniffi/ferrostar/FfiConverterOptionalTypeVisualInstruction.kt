/*
 * Wraps FfiConverterTypeVisualInstruction so a missing VisualInstruction can cross the buffer: one
 * tag byte, then the instruction's bytes only when it exists.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeVisualInstruction: FfiConverterRustBuffer<VisualInstruction?> {
    override fun read(buf: ByteBuffer): VisualInstruction? {
        // A zero tag returns null at once, leaving any following bytes for the next reader.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeVisualInstruction.read(buf)
    }

    override fun allocationSize(value: VisualInstruction?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeVisualInstruction.allocationSize(value)
        }
    }

    override fun write(value: VisualInstruction?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeVisualInstruction.write(value, buf)
        }
    }
}
