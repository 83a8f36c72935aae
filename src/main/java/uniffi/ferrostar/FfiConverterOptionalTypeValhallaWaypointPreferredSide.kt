/*
 * Handles a nullable ValhallaWaypointPreferredSide with a one-byte presence flag ahead of the
 * inner encoding from FfiConverterTypeValhallaWaypointPreferredSide; read consumes the flag and
 * stops there when it is zero.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeValhallaWaypointPreferredSide: FfiConverterRustBuffer<ValhallaWaypointPreferredSide?> {
    override fun read(buf: ByteBuffer): ValhallaWaypointPreferredSide? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeValhallaWaypointPreferredSide.read(buf)
    }

    override fun allocationSize(value: ValhallaWaypointPreferredSide?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeValhallaWaypointPreferredSide.allocationSize(value)
        }
    }

    /**
     * Write emits the flag first, matching the order in which read consumes it.
     */
    override fun write(value: ValhallaWaypointPreferredSide?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeValhallaWaypointPreferredSide.write(value, buf)
        }
    }
}
