/*
 * Encodes a nullable SnappedFix as a one-byte tag, 0 for null and 1 for present, followed by
 * FfiConverterTypeSnappedFix's encoding when present, so read consumes exactly what write
 * produced.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterOptionalTypeSnappedFix: FfiConverterRustBuffer<SnappedFix?> {
    override fun read(buf: ByteBuffer): SnappedFix? {
        // Any nonzero tag is read as present, not just 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSnappedFix.read(buf)
    }

    override fun allocationSize(value: SnappedFix?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte plus the inner value's size, matching what write emits.
            return 1UL + FfiConverterTypeSnappedFix.allocationSize(value)
        }
    }

    override fun write(value: SnappedFix?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSnappedFix.write(value, buf)
        }
    }
}
