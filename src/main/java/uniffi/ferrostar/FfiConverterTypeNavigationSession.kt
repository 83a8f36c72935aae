/*
 * Converts NavigationSession objects to and from a Long handle; write stores it with putLong and
 * read takes it back with getLong, so each buffer entry is eight bytes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationSession: FfiConverter<NavigationSession, Long> {
    override fun lift(value: Long): NavigationSession {
        return NavigationSession(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): NavigationSession {
        return lift(buf.getLong())
    }

    override fun lower(value: NavigationSession): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * Defers to the inherited lowering; the override only renames the parameter.
     */
    override fun lowerIntoRustBuffer(session: NavigationSession): RustBuffer.ByValue {
        return super.lowerIntoRustBuffer(session)
    }

    override fun write(value: NavigationSession, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }

    override fun allocationSize(value: NavigationSession): ULong {
        return 8UL
    }
}
