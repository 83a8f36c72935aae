/*
 * Maps a nullable UserLocation to a buffer layout of one tag byte, followed by the inner encoding
 * from FfiConverterTypeUserLocation when the value is present.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeUserLocation: FfiConverterRustBuffer<UserLocation?> {
    override fun read(buf: ByteBuffer): UserLocation? {
        // Only a zero tag yields null; read treats any other tag byte as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUserLocation.read(buf)
    }

    override fun allocationSize(value: UserLocation?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeUserLocation.allocationSize(value)
        }
    }

    override fun write(value: UserLocation?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUserLocation.write(value, buf)
        }
    }
}
