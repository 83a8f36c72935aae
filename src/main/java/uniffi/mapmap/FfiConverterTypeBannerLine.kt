/*
 * Converts a BannerLine to and from a byte buffer in a fixed order: text, two optional maneuver
 * strings, an optional UShort exit angle, the exit-number list and the lane-guidance list. Each
 * field goes through its own converter and nothing separates the fields, so read, write and
 * allocationSize must list them identically.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

/**
 * @suppress
 * */
public object FfiConverterTypeBannerLine: FfiConverterRustBuffer<BannerLine> {
    override fun read(buf: ByteBuffer): BannerLine {
        // For example, a text of "Turn left" is read as a 4-byte length of 9, then 9 UTF-8 bytes,
        // before the optional fields begin.
        return BannerLine(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalUShort.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceTypeLaneGuidance.read(buf),
        )
    }

    override fun allocationSize(value: BannerLine) = (
            FfiConverterString.allocationSize(value.text)
            + FfiConverterOptionalString.allocationSize(value.maneuverType)
            + FfiConverterOptionalString.allocationSize(value.maneuverModifier)
            + FfiConverterOptionalUShort.allocationSize(value.roundaboutExitDegrees)
            + FfiConverterSequenceString.allocationSize(value.exitNumbers)
            + FfiConverterSequenceTypeLaneGuidance.allocationSize(value.lanes)
    )

    override fun write(value: BannerLine, buf: ByteBuffer) {
        FfiConverterString.write(value.text, buf)
        FfiConverterOptionalString.write(value.maneuverType, buf)
        FfiConverterOptionalString.write(value.maneuverModifier, buf)
        FfiConverterOptionalUShort.write(value.roundaboutExitDegrees, buf)
        FfiConverterSequenceString.write(value.exitNumbers, buf)
        FfiConverterSequenceTypeLaneGuidance.write(value.lanes, buf)
    }
}
