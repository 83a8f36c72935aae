/*
 * Passes a GuidanceSession as one 64-bit handle: lower and lift convert between object and handle,
 * and read and write move that Long through the buffer via them.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeGuidanceSession: FfiConverter<GuidanceSession, Long> {
    override fun lower(value: GuidanceSession): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): GuidanceSession {
        return GuidanceSession(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): GuidanceSession {
        return lift(buf.getLong())
    }

    /**
     * Fixed at 8 bytes, the width of the Long that write puts.
     */
    override fun allocationSize(value: GuidanceSession) = 8UL

    override fun write(value: GuidanceSession, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
