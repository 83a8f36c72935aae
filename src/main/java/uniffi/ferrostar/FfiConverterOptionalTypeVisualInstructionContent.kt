/*
 * Encodes an optional VisualInstructionContent as a tag byte followed by the output of
 * FfiConverterTypeVisualInstructionContent when present, and decodes it in the same order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeVisualInstructionContent: FfiConverterRustBuffer<VisualInstructionContent?> {
    override fun read(buf: ByteBuffer): VisualInstructionContent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeVisualInstructionContent.read(buf)
    }

    override fun allocationSize(value: VisualInstructionContent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Example: if the inner converter reports 20 bytes, this returns 21, the extra byte
            // being the presence tag.
            return 1UL + FfiConverterTypeVisualInstructionContent.allocationSize(value)
        }
    }

    override fun write(value: VisualInstructionContent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeVisualInstructionContent.write(value, buf)
        }
    }
}
