/*
 * Passes NavigationReplay objects across the boundary as a single Long handle: lower and write
 * emit the handle, while lift and read wrap a received handle in a new NavigationReplay.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationReplay: FfiConverter<NavigationReplay, Long> {
    override fun lift(value: Long): NavigationReplay {
        return NavigationReplay(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): NavigationReplay {
        return lift(buf.getLong())
    }

    override fun lower(value: NavigationReplay): Long {
        return value.uniffiCloneHandle()
    }

    override fun lowerIntoRustBuffer(replay: NavigationReplay): RustBuffer.ByValue {
        return super.lowerIntoRustBuffer(replay)
    }

    override fun write(value: NavigationReplay, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }

    /**
     * Eight bytes, matching the one putLong in write.
     */
    override fun allocationSize(value: NavigationReplay) = 8UL
}
