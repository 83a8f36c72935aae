/*
 * Encodes a nullable AdrProfile as a one-byte tag, 0 for null and 1 for present, followed by
 * FfiConverterTypeAdrProfile's encoding when present, so read consumes exactly what write
 * produced.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterOptionalTypeAdrProfile: FfiConverterRustBuffer<AdrProfile?> {
    override fun read(buf: ByteBuffer): AdrProfile? {
        // Any nonzero tag is read as present, not just 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAdrProfile.read(buf)
    }

    override fun allocationSize(value: AdrProfile?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte plus the inner record's size, matching what write emits.
            return 1UL + FfiConverterTypeAdrProfile.allocationSize(value)
        }
    }

    override fun write(value: AdrProfile?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAdrProfile.write(value, buf)
        }
    }
}
