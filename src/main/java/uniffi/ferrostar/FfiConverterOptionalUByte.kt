/*
 * Stores a nullable UByte as a presence byte followed, when set, by FfiConverterUByte's encoding.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterOptionalUByte: FfiConverterRustBuffer<UByte?> {
    override fun read(buf: ByteBuffer): UByte? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUByte.read(buf)
    }

    override fun allocationSize(value: UByte?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterUByte.allocationSize(value)
        }
    }

    override fun write(value: UByte?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Tag 1 marks presence, though read treats any non-zero tag as present.
            buf.put(1)
            FfiConverterUByte.write(value, buf)
        }
    }
}
