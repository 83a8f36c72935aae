/*
 * Converts OrAdvanceConditions objects to and from a Long handle, wrapping incoming handles via
 * lift and sending outgoing ones from uniffiCloneHandle via lower.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeOrAdvanceConditions: FfiConverter<OrAdvanceConditions, Long> {
    override fun lift(value: Long): OrAdvanceConditions {
        return OrAdvanceConditions(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): OrAdvanceConditions {
        return lift(buf.getLong())
    }

    override fun lower(value: OrAdvanceConditions): Long {
        return value.uniffiCloneHandle()
    }

    override fun lowerIntoRustBuffer(conditions: OrAdvanceConditions): RustBuffer.ByValue {
        return super.lowerIntoRustBuffer(conditions)
    }

    /**
     * Goes through lower, so a buffered value is handled the same way as a direct lowering; read
     * undoes it with getLong and lift.
     */
    override fun write(value: OrAdvanceConditions, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }

    override fun allocationSize(value: OrAdvanceConditions): ULong {
        return 8UL
    }
}
