package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * This follows the same handle scheme as the other callback converters: even handles are Rust
 * objects and odd handles are map entries.
 */
public object FfiConverterTypeRouteResponseParser : FfiConverter<RouteResponseParser, Long> {
    internal val handleMap = UniffiHandleMap<RouteResponseParser>()

    override fun lower(value: RouteResponseParser): Long =
        if (value is RouteResponseParserImpl) {
            // The object hands over a clone of its handle, not its own handle.
            value.uniffiCloneHandle()
        } else {
            // A Kotlin implementation is stored in the map, and the returned handle is what lift
            // later removes.
            handleMap.insert(value)
        }

    // Even handles refer to Rust objects, odd handles to foreign implementations kept in the handle map.
    override fun lift(value: Long): RouteResponseParser =
        if ((value and 1L) == 0L) {
            RouteResponseParserImpl(UniffiWithHandle, value)
        } else {
            handleMap.remove(value)
        }

    override fun read(buf: ByteBuffer): RouteResponseParser {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RouteResponseParser) = 8UL

    override fun write(
        value: RouteResponseParser,
        buf: ByteBuffer,
    ) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
