/*
 * Encodes a nullable AdrTunnelCode as a one-byte tag, 0 for null and 1 for present, followed by
 * FfiConverterTypeAdrTunnelCode's encoding when present, so read consumes exactly what write
 * produced.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterOptionalTypeAdrTunnelCode: FfiConverterRustBuffer<AdrTunnelCode?> {
    override fun read(buf: ByteBuffer): AdrTunnelCode? {
        // Any nonzero tag is read as present, not just 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAdrTunnelCode.read(buf)
    }

    override fun allocationSize(value: AdrTunnelCode?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte plus the inner value's size, matching what write emits.
            return 1UL + FfiConverterTypeAdrTunnelCode.allocationSize(value)
        }
    }

    override fun write(value: AdrTunnelCode?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAdrTunnelCode.write(value, buf)
        }
    }
}
