/*
 * Maps InstructionSeverity constants to a 4-byte Int equal to ordinal plus 1, so reordering or
 * inserting constants changes wire values.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeInstructionSeverity : FfiConverterRustBuffer<InstructionSeverity> {
    override fun read(buf: ByteBuffer): InstructionSeverity = try {
        // A tag of 0 or past the last constant indexes out of range and is rethrown as
        // RuntimeException.
        InstructionSeverity.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: InstructionSeverity): ULong = 4UL

    override fun write(value: InstructionSeverity, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
