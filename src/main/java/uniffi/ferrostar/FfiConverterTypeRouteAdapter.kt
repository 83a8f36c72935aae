/*
 * Passes a RouteAdapter across the boundary as a 64-bit handle. lower takes the handle from the
 * object's uniffiCloneHandle, lift wraps a handle in a new RouteAdapter, and read and write move
 * that handle as 8 bytes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteAdapter: FfiConverter<RouteAdapter, Long> {
    override fun lower(value: RouteAdapter): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): RouteAdapter {
        return RouteAdapter(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RouteAdapter {
        // Handles are always written as 8 bytes
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RouteAdapter) = 8UL

    override fun write(value: RouteAdapter, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
