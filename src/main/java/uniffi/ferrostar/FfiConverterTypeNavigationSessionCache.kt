/*
 * Maps NavigationSessionCache objects to the Long handle used across the boundary: lift and read
 * build a NavigationSessionCache around a handle, while lower and write send the handle from
 * uniffiCloneHandle.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationSessionCache: FfiConverter<NavigationSessionCache, Long> {
    override fun lift(value: Long): NavigationSessionCache {
        return NavigationSessionCache(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): NavigationSessionCache {
        return lift(buf.getLong())
    }

    override fun lower(value: NavigationSessionCache): Long {
        return value.uniffiCloneHandle()
    }

    override fun lowerIntoRustBuffer(cache: NavigationSessionCache): RustBuffer.ByValue {
        return super.lowerIntoRustBuffer(cache)
    }

    override fun write(value: NavigationSessionCache, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }

    /**
     * Matches the eight bytes written by putLong and read by getLong.
     */
    override fun allocationSize(value: NavigationSessionCache): ULong {
        return 8UL
    }
}
