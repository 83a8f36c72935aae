/*
 * Encodes a nullable BannerLine as a one-byte tag, 0 for null and 1 for present, followed by
 * FfiConverterTypeBannerLine's encoding when present, so read consumes exactly what write
 * produced.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterOptionalTypeBannerLine: FfiConverterRustBuffer<BannerLine?> {
    override fun read(buf: ByteBuffer): BannerLine? {
        // Any nonzero tag is read as present, not just 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBannerLine.read(buf)
    }

    override fun allocationSize(value: BannerLine?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte plus the inner value's size, matching what write emits.
            return 1UL + FfiConverterTypeBannerLine.allocationSize(value)
        }
    }

    override fun write(value: BannerLine?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBannerLine.write(value, buf)
        }
    }
}
