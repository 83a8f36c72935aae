/*
 * Moves DistanceEntryAndSnappedExitCondition objects across the FFI boundary as 64-bit handles:
 * lower and write emit the handle returned by uniffiCloneHandle, while read and lift wrap a
 * received handle in a new object.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Passes [DistanceEntryAndSnappedExitCondition] objects across the FFI boundary as 64-bit handles.
 */
object FfiConverterTypeDistanceEntryAndSnappedExitCondition : FfiConverter<DistanceEntryAndSnappedExitCondition, Long> {
    override fun lift(value: Long): DistanceEntryAndSnappedExitCondition {
        return DistanceEntryAndSnappedExitCondition(UniffiWithHandle, value)
    }

    /**
     * Consumes exactly eight bytes via getLong, matching allocationSize and the putLong in write.
     */
    override fun read(buf: ByteBuffer): DistanceEntryAndSnappedExitCondition {
        return lift(buf.getLong())
    }

    override fun lower(value: DistanceEntryAndSnappedExitCondition): Long {
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: DistanceEntryAndSnappedExitCondition) = 8UL

    override fun write(value: DistanceEntryAndSnappedExitCondition, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
