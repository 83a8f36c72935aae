/*
 * Converts LaneInfo to and from bytes by passing active, directions and activeDirection, in that
 * fixed order, through their own converters.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeLaneInfo: FfiConverterRustBuffer<LaneInfo> {
    override fun read(buf: ByteBuffer): LaneInfo {
        // The reads follow both the write order and the constructor's parameter order. A mismatch
        // would misread the sequence and optional fields that follow the Boolean.
        return LaneInfo(
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: LaneInfo) = (
            FfiConverterBoolean.allocationSize(value.`active`) +
            FfiConverterSequenceString.allocationSize(value.`directions`) +
            FfiConverterOptionalString.allocationSize(value.`activeDirection`)
    )

    override fun write(value: LaneInfo, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`active`, buf)
            FfiConverterSequenceString.write(value.`directions`, buf)
            FfiConverterOptionalString.write(value.`activeDirection`, buf)
    }
}
