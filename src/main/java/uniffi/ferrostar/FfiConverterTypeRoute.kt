/*
 * Converts a Route to and from a byte buffer by passing each of its five fields to that field's
 * own converter, in this order: coordinate sequence, bounding box, distance, waypoints, steps. The
 * buffer carries no field tags, so read, write and allocationSize must all use the same order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRoute: FfiConverterRustBuffer<Route> {
    override fun read(buf: ByteBuffer): Route {
        return Route(
            FfiConverterSequenceTypeGeographicCoordinate.read(buf),
            FfiConverterTypeBoundingBox.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterSequenceTypeWaypoint.read(buf),
            FfiConverterSequenceTypeRouteStep.read(buf),
        )
    }

    /**
     * The size is the sum of the five field sizes, so a buffer sized from this result holds
     * exactly what write puts into it.
     */
    override fun allocationSize(value: Route): ULong {
        return (
            FfiConverterSequenceTypeGeographicCoordinate.allocationSize(value.geometry)
            + FfiConverterTypeBoundingBox.allocationSize(value.bbox)
            + FfiConverterDouble.allocationSize(value.distance)
            + FfiConverterSequenceTypeWaypoint.allocationSize(value.waypoints)
            + FfiConverterSequenceTypeRouteStep.allocationSize(value.steps)
        )
    }

    override fun write(value: Route, buf: ByteBuffer) {
        FfiConverterSequenceTypeGeographicCoordinate.write(value.geometry, buf)
        FfiConverterTypeBoundingBox.write(value.bbox, buf)
        FfiConverterDouble.write(value.distance, buf)
        FfiConverterSequenceTypeWaypoint.write(value.waypoints, buf)
        FfiConverterSequenceTypeRouteStep.write(value.steps, buf)
    }
}
