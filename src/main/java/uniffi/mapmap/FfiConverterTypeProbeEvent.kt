package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeProbeEvent : FfiConverterRustBuffer<ProbeEvent>{
    override fun read(buf: ByteBuffer): ProbeEvent {
        // A 4-byte variant tag comes before the fields: 1 is OffRoute and 2 is EtaOutcome. Any
        // other value, including 0, means the buffer is out of step, and reading stops with an
        // exception.
        return when(buf.getInt()) {
            1 -> ProbeEvent.OffRoute(
                FfiConverterString.read(buf),
                FfiConverterUInt.read(buf),
                )
            2 -> ProbeEvent.EtaOutcome(
                FfiConverterDouble.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Example: an EtaOutcome takes 4 + 8 + 8 = 20 bytes plus the encoded routeLenKmBucket string.
     */
    override fun allocationSize(value: ProbeEvent): ULong {
        return when(value) {
            is ProbeEvent.OffRoute -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`todBucket`)
                + FfiConverterUInt.allocationSize(value.`deviationBandM`)
            )
            is ProbeEvent.EtaOutcome -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterDouble.allocationSize(value.`predictedS`)
                + FfiConverterDouble.allocationSize(value.`actualS`)
                + FfiConverterString.allocationSize(value.`routeLenKmBucket`)
            )
        }
    }

    override fun write(value: ProbeEvent, buf: ByteBuffer) {
        when(value) {
            is ProbeEvent.OffRoute -> {
                // The tag values written here must match the branches in read.
                buf.putInt(1)
                FfiConverterString.write(value.`todBucket`, buf)
                FfiConverterUInt.write(value.`deviationBandM`, buf)
                Unit
            }
            is ProbeEvent.EtaOutcome -> {
                buf.putInt(2)
                FfiConverterDouble.write(value.`predictedS`, buf)
                FfiConverterDouble.write(value.`actualS`, buf)
                FfiConverterString.write(value.`routeLenKmBucket`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
