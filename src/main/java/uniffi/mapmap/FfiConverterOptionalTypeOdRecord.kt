/*
 * Encodes a nullable OdRecord as a one-byte tag, 0 for null and 1 for present, followed by
 * FfiConverterTypeOdRecord's encoding when present, so read consumes exactly what write produced.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterOptionalTypeOdRecord: FfiConverterRustBuffer<OdRecord?> {
    override fun read(buf: ByteBuffer): OdRecord? {
        // Any nonzero tag is read as present, not just 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeOdRecord.read(buf)
    }

    override fun allocationSize(value: OdRecord?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte plus the inner record's size, matching what write emits.
            return 1UL + FfiConverterTypeOdRecord.allocationSize(value)
        }
    }

    override fun write(value: OdRecord?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeOdRecord.write(value, buf)
        }
    }
}
