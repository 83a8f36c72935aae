package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Passes [DistanceToEndOfStepCondition] objects across the FFI boundary as 64-bit handles.
 */
object FfiConverterTypeDistanceToEndOfStepCondition : FfiConverter<DistanceToEndOfStepCondition, Long> {
    /**
     * The handle is wrapped as given; no validation happens here.
     */
    override fun lift(value: Long): DistanceToEndOfStepCondition {
        return DistanceToEndOfStepCondition(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): DistanceToEndOfStepCondition {
        return lift(buf.getLong())
    }

    /**
     * write goes through this too, so writing the same object twice makes two uniffiCloneHandle
     * calls.
     */
    override fun lower(value: DistanceToEndOfStepCondition): Long {
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: DistanceToEndOfStepCondition) = 8UL

    override fun write(value: DistanceToEndOfStepCondition, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
