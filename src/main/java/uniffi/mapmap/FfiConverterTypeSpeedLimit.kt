package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeSpeedLimit : FfiConverterRustBuffer<SpeedLimit> {
    override fun read(buf: ByteBuffer): SpeedLimit =
        when (buf.getInt()) {
            1 -> SpeedLimit.Known(
                FfiConverterDouble.read(buf),
            )
            2 -> SpeedLimit.Unlimited
            3 -> SpeedLimit.Unknown
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Known takes 4 + 8 = 12 bytes. Unlimited and Unknown have no payload, so they take only the
     * 4-byte tag.
     */
    override fun allocationSize(value: SpeedLimit) = when (value) {
        is SpeedLimit.Known -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL + FfiConverterDouble.allocationSize(value.`kmh`)
        )
        is SpeedLimit.Unlimited -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is SpeedLimit.Unknown -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
    }

    override fun write(value: SpeedLimit, buf: ByteBuffer) {
        when (value) {
            is SpeedLimit.Known -> {
                // These tag numbers must match read, and only Known is followed by a payload.
                buf.putInt(1)
                FfiConverterDouble.write(value.`kmh`, buf)
            }
            is SpeedLimit.Unlimited -> {
                buf.putInt(2)
                Unit
            }
            is SpeedLimit.Unknown -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
