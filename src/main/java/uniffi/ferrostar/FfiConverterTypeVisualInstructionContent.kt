/*
 * Converts one block of instruction content between its Kotlin record and its buffer form. It
 * holds a required text string, then an optional maneuver type, an optional maneuver modifier,
 * optional roundabout exit degrees, an optional lane-info list and a required list of exit-number
 * strings. read, write and allocationSize share that field order. Because the text and the lists
 * vary in length, the size is computed per value rather than fixed.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Serializes [VisualInstructionContent] records to and from a Rust buffer, field by field in declaration order.
 */
object FfiConverterTypeVisualInstructionContent :
    FfiConverterRustBuffer<VisualInstructionContent> {
  override fun read(buf: ByteBuffer): VisualInstructionContent {
    // Exit numbers go through a non-optional sequence converter, so "no exits" is an empty list.
    // Lane info uses an optional converter and may be null.
    return VisualInstructionContent(
        FfiConverterString.read(buf),
        FfiConverterOptionalTypeManeuverType.read(buf),
        FfiConverterOptionalTypeManeuverModifier.read(buf),
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalSequenceTypeLaneInfo.read(buf),
        FfiConverterSequenceString.read(buf),
    )
  }

  override fun allocationSize(value: VisualInstructionContent): ULong =
      (FfiConverterString.allocationSize(value.text) +
          FfiConverterOptionalTypeManeuverType.allocationSize(value.maneuverType) +
          FfiConverterOptionalTypeManeuverModifier.allocationSize(value.maneuverModifier) +
          FfiConverterOptionalUShort.allocationSize(value.roundaboutExitDegrees) +
          FfiConverterOptionalSequenceTypeLaneInfo.allocationSize(value.laneInfo) +
          FfiConverterSequenceString.allocationSize(value.exitNumbers))

  override fun write(value: VisualInstructionContent, buf: ByteBuffer) {
    FfiConverterString.write(value.text, buf)
    FfiConverterOptionalTypeManeuverType.write(value.maneuverType, buf)
    FfiConverterOptionalTypeManeuverModifier.write(value.maneuverModifier, buf)
    // Roundabout exit degrees are carried as an optional unsigned short, so only values from 0 to
    // 65535 fit.
    FfiConverterOptionalUShort.write(value.roundaboutExitDegrees, buf)
    FfiConverterOptionalSequenceTypeLaneInfo.write(value.laneInfo, buf)
    FfiConverterSequenceString.write(value.exitNumbers, buf)
  }
}
