package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * A handle is passed across as a Long. Even values point to Rust objects, and odd values point to
 * Kotlin implementations held in handleMap.
 */
public object FfiConverterTypeRouteRequestGenerator : FfiConverter<RouteRequestGenerator, Long> {
    internal val handleMap = UniffiHandleMap<RouteRequestGenerator>()

    override fun lower(value: RouteRequestGenerator): Long =
        if (value is RouteRequestGeneratorImpl) {
            // A Rust-backed object passes a cloned handle rather than the one it holds itself.
            value.uniffiCloneHandle()
        } else {
            handleMap.insert(value)
        }

    // Even handles refer to Rust objects, odd handles to foreign implementations kept in the handle map.
    override fun lift(value: Long): RouteRequestGenerator =
        if ((value and 1L) == 0L) {
            RouteRequestGeneratorImpl(UniffiWithHandle, value)
        } else {
            // Lifting an odd handle removes its entry from handleMap.
            handleMap.remove(value)
        }

    override fun read(buf: ByteBuffer): RouteRequestGenerator {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RouteRequestGenerator) = 8UL

    override fun write(
        value: RouteRequestGenerator,
        buf: ByteBuffer,
    ) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
