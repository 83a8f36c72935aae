/*
 * Serializes a nullable Date the same way: a presence byte, then FfiConverterTypeUtcDateTime's
 * encoding, with allocationSize counting that extra byte.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer
import java.util.Date

public object FfiConverterOptionalTypeUtcDateTime: FfiConverterRustBuffer<Date?> {
    override fun read(buf: ByteBuffer): Date? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUtcDateTime.read(buf)
    }

    override fun allocationSize(value: Date?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For a present date, the size is one tag byte plus whatever the inner converter
            // reports.
            return 1UL + FfiConverterTypeUtcDateTime.allocationSize(value)
        }
    }

    override fun write(value: Date?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUtcDateTime.write(value, buf)
        }
    }
}
