/*
 * Converts a SpokenInstruction to and from a byte buffer as text, optional SSML, trigger distance
 * and utterance UUID, handing each field to its own converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterTypeSpokenInstruction: FfiConverterRustBuffer<SpokenInstruction> {
    override fun read(buf: ByteBuffer): SpokenInstruction {
        return SpokenInstruction(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterTypeUuid.read(buf),
        )
    }

    /**
     * Sums the size each field converter reports, so the total varies with the text and ssml
     * contents rather than being fixed.
     */
    override fun allocationSize(value: SpokenInstruction): ULong = (
            FfiConverterString.allocationSize(value.`text`) +
            FfiConverterOptionalString.allocationSize(value.`ssml`) +
            FfiConverterDouble.allocationSize(value.`triggerDistanceBeforeManeuver`) +
            FfiConverterTypeUuid.allocationSize(value.`utteranceId`)
            )

    /**
     * Field order here must match read.
     */
    override fun write(value: SpokenInstruction, buf: ByteBuffer) {
        FfiConverterString.write(value.`text`, buf)
        FfiConverterOptionalString.write(value.`ssml`, buf)
        FfiConverterDouble.write(value.`triggerDistanceBeforeManeuver`, buf)
        FfiConverterTypeUuid.write(value.`utteranceId`, buf)
    }
}
