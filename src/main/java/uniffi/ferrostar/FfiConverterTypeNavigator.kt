/*
 * Moves Navigator objects across the boundary as a Long handle: read and lift wrap an incoming
 * handle in a new Navigator, and write and lower emit the handle from uniffiCloneHandle.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigator: FfiConverter<Navigator, Long> {
    override fun lift(value: Long): Navigator {
        return Navigator(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Navigator {
        return lift(buf.getLong())
    }

    override fun lower(value: Navigator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lowerIntoRustBuffer(navigator: Navigator): RustBuffer.ByValue {
        return super.lowerIntoRustBuffer(navigator)
    }

    override fun write(value: Navigator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }

    /**
     * One eight-byte Long per Navigator.
     */
    override fun allocationSize(value: Navigator): ULong {
        return 8UL
    }
}
