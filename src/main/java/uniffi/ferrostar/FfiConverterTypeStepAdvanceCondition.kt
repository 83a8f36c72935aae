/*
 * Passes a StepAdvanceCondition across the boundary as an opaque 64-bit handle rather than by its
 * fields, so a buffer holds only those eight bytes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeStepAdvanceCondition: FfiConverter<StepAdvanceCondition, Long> {
    override fun lower(value: StepAdvanceCondition): Long {
        // Hands over a cloned handle, not the object's own.
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): StepAdvanceCondition {
        return StepAdvanceCondition(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): StepAdvanceCondition {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: StepAdvanceCondition) = 8UL

    override fun write(value: StepAdvanceCondition, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
