/*
 * Encodes a RouteDeviationTracking choice as an Int tag followed by that variant's fields. Tag 1
 * is None with no fields, tag 2 is StaticThreshold with a UShort then a Double, and tag 3 is
 * Custom with a detector handle. read, write and allocationSize must agree on these tags and on
 * the field order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteDeviationTracking: FfiConverterRustBuffer<RouteDeviationTracking> {
    override fun read(buf: ByteBuffer): RouteDeviationTracking {
        // Any tag outside 1 to 3 throws a RuntimeException and returns no default.
        return when(buf.getInt()) {
            1 -> RouteDeviationTracking.None
            2 -> RouteDeviationTracking.StaticThreshold(
                FfiConverterUShort.read(buf),
                FfiConverterDouble.read(buf),
                )
            3 -> RouteDeviationTracking.Custom(
                FfiConverterTypeRouteDeviationDetector.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: a Custom value takes 4 + 8 = 12 bytes, because the detector converter always
     * reports 8 for its handle.
     */
    override fun allocationSize(value: RouteDeviationTracking): ULong {
        return when(value) {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            is RouteDeviationTracking.None -> (
                4UL
            )
            is RouteDeviationTracking.StaticThreshold -> (
                4UL
                + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
                + FfiConverterDouble.allocationSize(value.maxAcceptableDeviation)
            )
            is RouteDeviationTracking.Custom -> (
                4UL
                + FfiConverterTypeRouteDeviationDetector.allocationSize(value.detector)
            )
        }
    }

    override fun write(value: RouteDeviationTracking, buf: ByteBuffer) {
        when(value) {
            is RouteDeviationTracking.None -> {
                buf.putInt(1)
                Unit
            }
            is RouteDeviationTracking.StaticThreshold -> {
                buf.putInt(2)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                FfiConverterDouble.write(value.maxAcceptableDeviation, buf)
                Unit
            }
            is RouteDeviationTracking.Custom -> {
                buf.putInt(3)
                // For a Kotlin detector, this lowering inserts it into the detector converter's
                // handleMap, and reading it back removes it from the map.
                FfiConverterTypeRouteDeviationDetector.write(value.detector, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
