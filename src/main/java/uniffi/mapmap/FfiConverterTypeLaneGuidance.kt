/*
 * Writes LaneGuidance as its three fields in sequence: the direction strings, the active flag,
 * then the optional active direction, with no framing of its own.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeLaneGuidance: FfiConverterRustBuffer<LaneGuidance> {
    override fun read(buf: ByteBuffer): LaneGuidance {
        
        // Fields are consumed positionally, so this order must match write and the constructor's
        // parameters.
        return LaneGuidance(
            FfiConverterSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: LaneGuidance) = (
            FfiConverterSequenceString.allocationSize(value.`directions`) +
            FfiConverterBoolean.allocationSize(value.`active`) +
            FfiConverterOptionalString.allocationSize(value.`activeDirection`)
    )

    override fun write(value: LaneGuidance, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.`directions`, buf)
        FfiConverterBoolean.write(value.`active`, buf)
        FfiConverterOptionalString.write(value.`activeDirection`, buf)
    }
}
