/*
 * Serializes an AdrProfile into and out of a byte buffer as its eight fields laid end to end with
 * no header, each handled by its own type's converter. Nothing in the buffer marks where a field
 * starts, so read, write and allocationSize must walk the fields in one order. A caller sizes the
 * buffer with allocationSize before write fills it.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 * */
public object FfiConverterTypeAdrProfile: FfiConverterRustBuffer<AdrProfile> {
    override fun read(buf: ByteBuffer): AdrProfile {
        // Arguments are positional and follow the order write emits them, so swapping two doubles
        // here would silently swap two dimensions.
        return AdrProfile(
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeAdrTunnelCode.read(buf),
        )
    }

    override fun allocationSize(value: AdrProfile) = (
            FfiConverterDouble.allocationSize(value.heightM)
            + FfiConverterDouble.allocationSize(value.widthM)
            + FfiConverterDouble.allocationSize(value.lengthM)
            + FfiConverterDouble.allocationSize(value.grossWeightT)
            + FfiConverterOptionalDouble.allocationSize(value.axleLoadT)
            + FfiConverterOptionalUInt.allocationSize(value.axleCount)
            + FfiConverterBoolean.allocationSize(value.hazmat)
            + FfiConverterOptionalTypeAdrTunnelCode.allocationSize(value.tunnelCode)
    )

    override fun write(value: AdrProfile, buf: ByteBuffer) {
        FfiConverterDouble.write(value.heightM, buf)
        FfiConverterDouble.write(value.widthM, buf)
        FfiConverterDouble.write(value.lengthM, buf)
        FfiConverterDouble.write(value.grossWeightT, buf)
        FfiConverterOptionalDouble.write(value.axleLoadT, buf)
        FfiConverterOptionalUInt.write(value.axleCount, buf)
        FfiConverterBoolean.write(value.hazmat, buf)
        FfiConverterOptionalTypeAdrTunnelCode.write(value.tunnelCode, buf)
    }
}
