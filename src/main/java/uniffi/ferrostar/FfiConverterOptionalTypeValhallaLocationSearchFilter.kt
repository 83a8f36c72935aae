/*
 * Reads and writes an optional ValhallaLocationSearchFilter: a leading byte marks presence, and
 * only a present value's bytes follow, produced and consumed by
 * FfiConverterTypeValhallaLocationSearchFilter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeValhallaLocationSearchFilter: FfiConverterRustBuffer<ValhallaLocationSearchFilter?> {
    override fun read(buf: ByteBuffer): ValhallaLocationSearchFilter? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeValhallaLocationSearchFilter.read(buf)
    }

    override fun allocationSize(value: ValhallaLocationSearchFilter?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeValhallaLocationSearchFilter.allocationSize(value)
        }
    }

    override fun write(value: ValhallaLocationSearchFilter?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must come before the inner bytes, because read consumes the tag first and
            // only then delegates.
            buf.put(1)
            FfiConverterTypeValhallaLocationSearchFilter.write(value, buf)
        }
    }
}
