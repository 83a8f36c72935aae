package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Passes [DistanceEntryAndExitCondition] objects across the FFI boundary as 64-bit handles.
 */
object FfiConverterTypeDistanceEntryAndExitCondition : FfiConverter<DistanceEntryAndExitCondition, Long> {
    override fun lift(value: Long): DistanceEntryAndExitCondition {
        return DistanceEntryAndExitCondition(UniffiWithHandle, value)
    }

    /**
     * Consumes exactly 8 bytes, matching allocationSize and write.
     */
    override fun read(buf: ByteBuffer): DistanceEntryAndExitCondition {
        return lift(buf.getLong())
    }

    /**
     * Every lowering, including the one inside write, calls uniffiCloneHandle again, so each
     * handle sent across comes from its own call.
     */
    override fun lower(value: DistanceEntryAndExitCondition): Long {
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: DistanceEntryAndExitCondition) = 8UL

    override fun write(value: DistanceEntryAndExitCondition, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
