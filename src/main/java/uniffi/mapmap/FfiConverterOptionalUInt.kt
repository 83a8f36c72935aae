/*
 * Wraps FfiConverterUInt to carry a nullable UInt, with a leading tag byte that is 0 for null and
 * 1 for present.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalUInt: FfiConverterRustBuffer<UInt?> {
    override fun read(buf: ByteBuffer): UInt? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUInt.read(buf)
    }

    override fun allocationSize(value: UInt?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterUInt.allocationSize(value)
        }
    }

    override fun write(value: UInt?, buf: ByteBuffer) {
        if (value == null) {
            // Null writes only the tag, matching the 1UL that allocationSize reports for null.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUInt.write(value, buf)
        }
    }
}
