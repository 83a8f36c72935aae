/*
 * Converts a RouteResult by chaining other converters: the summary, the geometry point list, the
 * maneuver list, then two strings. Each nested converter reads or writes its own bytes in turn, so
 * the position where one field ends is where the next begins.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeRouteResult: FfiConverterRustBuffer<RouteResult> {
    override fun read(buf: ByteBuffer): RouteResult {
        // The two String reads differ only by position: the first fills the fourth constructor
        // argument and the second the fifth, mirroring write's order.
        return RouteResult(
            FfiConverterTypeRouteSummary.read(buf),
            FfiConverterSequenceTypeRoutePoint.read(buf),
            FfiConverterSequenceTypeRouteManeuver.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: RouteResult) = (
            FfiConverterTypeRouteSummary.allocationSize(value.summary)
            + FfiConverterSequenceTypeRoutePoint.allocationSize(value.geometry)
            + FfiConverterSequenceTypeRouteManeuver.allocationSize(value.maneuvers)
            + FfiConverterString.allocationSize(value.valhallaResponseJson)
            + FfiConverterString.allocationSize(value.osrmResponseJson)
    )

    override fun write(value: RouteResult, buf: ByteBuffer) {
            FfiConverterTypeRouteSummary.write(value.summary, buf)
            FfiConverterSequenceTypeRoutePoint.write(value.geometry, buf)
            FfiConverterSequenceTypeRouteManeuver.write(value.maneuvers, buf)
            FfiConverterString.write(value.valhallaResponseJson, buf)
            FfiConverterString.write(value.osrmResponseJson, buf)
    }
}
