/*
 * Converts RouteDeviationDetector values to 64-bit handles and back, for both Rust-backed
 * RouteDeviationDetectorImpl objects and Kotlin implementations. The lowest bit of a handle
 * decides which path lift takes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteDeviationDetector : FfiConverter<RouteDeviationDetector, Long> {
    /**
     * Holds Kotlin implementations between lower and lift; insert adds one and remove takes it
     * back out.
     */
    internal val handleMap = UniffiHandleMap<RouteDeviationDetector>()

    override fun lower(value: RouteDeviationDetector): Long {
        if (value is RouteDeviationDetectorImpl) {
            return value.uniffiCloneHandle()
        } else {
            // Any implementation other than RouteDeviationDetectorImpl is stored here, and the
            // handle that insert returns is the value lift later uses to look it up.
            return handleMap.insert(value)
        }
    }

    override fun lift(value: Long): RouteDeviationDetector {
        // Handles with the lowest bit clear refer to Rust objects,
        // all others to Kotlin implementations kept in the handle map.
        if ((value and 1.toLong()) == 0.toLong()) {
            return RouteDeviationDetectorImpl(UniffiWithHandle, value)
        } else {
            return handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): RouteDeviationDetector {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RouteDeviationDetector) = 8UL

    override fun write(value: RouteDeviationDetector, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
