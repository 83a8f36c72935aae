package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Tag 1 is NoDeviation with no payload. Tag 2 is Deviation, followed by its kind.
 */
public object FfiConverterTypeRouteDeviation: FfiConverterRustBuffer<RouteDeviation> {
    override fun read(buf: ByteBuffer): RouteDeviation {
        // An unknown tag throws rather than guessing a variant.
        return when(buf.getInt()) {
            1 -> RouteDeviation.NoDeviation
            2 -> RouteDeviation.Deviation(
                FfiConverterTypeDeviationKind.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * NoDeviation takes 4 bytes. Deviation takes 4 plus whatever its kind needs.
     */
    override fun allocationSize(value: RouteDeviation): ULong {
        return when(value) {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            is RouteDeviation.NoDeviation -> (
                4UL
            )
            is RouteDeviation.Deviation -> (
                4UL
                + FfiConverterTypeDeviationKind.allocationSize(value.kind)
            )
        }
    }

    override fun write(value: RouteDeviation, buf: ByteBuffer) {
        when(value) {
            is RouteDeviation.NoDeviation -> {
                buf.putInt(1)
                Unit
            }
            is RouteDeviation.Deviation -> {
                buf.putInt(2)
                FfiConverterTypeDeviationKind.write(value.kind, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
