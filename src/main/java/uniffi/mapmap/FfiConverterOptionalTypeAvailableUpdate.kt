/*
 * Encodes a nullable AvailableUpdate as a one-byte tag, 0 for null and 1 for present, followed by
 * FfiConverterTypeAvailableUpdate's encoding when present, so read consumes exactly what write
 * produced.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

object FfiConverterOptionalTypeAvailableUpdate: FfiConverterRustBuffer<AvailableUpdate?> {
    override fun read(buf: ByteBuffer): AvailableUpdate? {
        // Any nonzero tag is read as present, not just 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAvailableUpdate.read(buf)
    }

    override fun allocationSize(value: AvailableUpdate?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One tag byte plus the inner value's size, matching what write emits.
            return 1UL + FfiConverterTypeAvailableUpdate.allocationSize(value)
        }
    }

    override fun write(value: AvailableUpdate?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAvailableUpdate.write(value, buf)
        }
    }
}
