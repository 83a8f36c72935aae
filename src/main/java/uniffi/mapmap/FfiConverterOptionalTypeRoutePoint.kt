/*
 * Encodes a nullable RoutePoint as a one-byte tag, 0 for null and 1 for present, followed by
 * FfiConverterTypeRoutePoint's encoding when present, so read consumes exactly what write
 * produced.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterOptionalTypeRoutePoint: FfiConverterRustBuffer<RoutePoint?> {
    override fun read(buf: ByteBuffer): RoutePoint? {
        // Any nonzero tag is read as present, not just 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeRoutePoint.read(buf)
    }

    override fun allocationSize(value: RoutePoint?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte plus the inner value's size, matching what write emits.
            return 1UL + FfiConverterTypeRoutePoint.allocationSize(value)
        }
    }

    override fun write(value: RoutePoint?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeRoutePoint.write(value, buf)
        }
    }
}
