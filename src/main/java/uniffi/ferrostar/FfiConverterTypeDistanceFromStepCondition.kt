package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Passes [DistanceFromStepCondition] objects across the FFI boundary as 64-bit handles.
 */
object FfiConverterTypeDistanceFromStepCondition : FfiConverter<DistanceFromStepCondition, Long> {
    override fun lift(value: Long): DistanceFromStepCondition {
        return DistanceFromStepCondition(UniffiWithHandle, value)
    }

    /**
     * Reads the 8-byte handle that write emits and wraps it through lift.
     */
    override fun read(buf: ByteBuffer): DistanceFromStepCondition {
        return lift(buf.getLong())
    }

    override fun lower(value: DistanceFromStepCondition): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * Fixed size: a handle is one Long, whatever the object holds.
     */
    override fun allocationSize(value: DistanceFromStepCondition) = 8UL

    override fun write(value: DistanceFromStepCondition, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
