/*
 * Encodes an optional SpeedLimit as a one-byte tag (0 for null, 1 for present), followed by the
 * FfiConverterTypeSpeedLimit encoding when a value is present.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeSpeedLimit: FfiConverterRustBuffer<SpeedLimit?> {
    override fun read(buf: ByteBuffer): SpeedLimit? {
        // Any tag other than 0 is read as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSpeedLimit.read(buf)
    }

    override fun allocationSize(value: SpeedLimit?): ULong {
        if (value == null) {
            // A null value costs only its tag byte, which matches what write puts for null.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSpeedLimit.allocationSize(value)
        }
    }

    override fun write(value: SpeedLimit?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSpeedLimit.write(value, buf)
        }
    }
}
