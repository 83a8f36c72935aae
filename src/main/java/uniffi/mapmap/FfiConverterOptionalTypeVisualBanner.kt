/*
 * Reads and writes an optional VisualBanner behind a one-byte presence tag, handing the payload to
 * FfiConverterTypeVisualBanner.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeVisualBanner: FfiConverterRustBuffer<VisualBanner?> {
    override fun read(buf: ByteBuffer): VisualBanner? {
        // The tag byte is consumed before this check, so when a value follows, the buffer is
        // already positioned at its payload.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeVisualBanner.read(buf)
    }

    override fun allocationSize(value: VisualBanner?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeVisualBanner.allocationSize(value)
        }
    }

    override fun write(value: VisualBanner?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeVisualBanner.write(value, buf)
        }
    }
}
