/*
 * Encodes GuidanceUpdate as a tagged union: a 4-byte Int tag (1 Navigating, 2 Arrived, 3 OffRoute)
 * followed by that variant's fields in a fixed order. read switches on the tag and rebuilds the
 * variant positionally, allocationSize adds the tag to the payload size, and write emits the tag
 * then the fields. All three methods must agree on tags and field order, since nothing in the
 * buffer marks where one field ends.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeGuidanceUpdate : FfiConverterRustBuffer<GuidanceUpdate>{
    override fun read(buf: ByteBuffer): GuidanceUpdate {
        // A tag outside 1 to 3 falls to the else branch and throws, with the buffer already past
        // the tag.
        return when(buf.getInt()) {
            // The eleven arguments are read in the order write emits them: the step index, three
            // Doubles for distances and duration, the instruction string, then the optional
            // deviation, banner, prompt and snapped fix, the severity, and the optional speed
            // limit.
            1 -> GuidanceUpdate.Navigating(
                FfiConverterUInt.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterDouble.read(buf),
                FfiConverterString.read(buf),
                FfiConverterOptionalDouble.read(buf),
                FfiConverterOptionalTypeVisualBanner.read(buf),
                FfiConverterOptionalTypeSpokenPrompt.read(buf),
                FfiConverterOptionalTypeSnappedFix.read(buf),
                FfiConverterTypeInstructionSeverity.read(buf),
                FfiConverterOptionalTypeSpeedLimit.read(buf),
            )
            // Arrived has no payload, so nothing after the tag is read.
            2 -> GuidanceUpdate.Arrived
            3 -> GuidanceUpdate.OffRoute(
                FfiConverterDouble.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: GuidanceUpdate): ULong {
        // The leading 4 covers the tag; for example Arrived comes to 4 + 0 = 4 bytes, and OffRoute
        // to 4 plus one Double's size.
        return 4UL + when(value) {
            is GuidanceUpdate.Navigating -> {
                (
                    FfiConverterUInt.allocationSize(value.`stepIndex`) +
                    FfiConverterDouble.allocationSize(value.`distanceToNextManeuverM`) +
                    FfiConverterDouble.allocationSize(value.`distanceRemainingM`) +
                    FfiConverterDouble.allocationSize(value.`durationRemainingS`) +
                    FfiConverterString.allocationSize(value.`currentInstruction`) +
                    FfiConverterOptionalDouble.allocationSize(value.`deviationM`) +
                    FfiConverterOptionalTypeVisualBanner.allocationSize(value.`visual`) +
                    FfiConverterOptionalTypeSpokenPrompt.allocationSize(value.`spoken`) +
                    FfiConverterOptionalTypeSnappedFix.allocationSize(value.`snapped`) +
                    FfiConverterTypeInstructionSeverity.allocationSize(value.`severity`) +
                    FfiConverterOptionalTypeSpeedLimit.allocationSize(value.`speedLimit`)
                )
            }
            is GuidanceUpdate.Arrived -> {
                0UL
            }
            is GuidanceUpdate.OffRoute -> {
                (
                    FfiConverterDouble.allocationSize(value.`deviationM`)
                )
            }
        }
    }

    override fun write(value: GuidanceUpdate, buf: ByteBuffer) {
        when(value) {
            is GuidanceUpdate.Navigating -> {
                // Tags written here must equal the ones read matches on, or a round trip would
                // decode a different variant.
                buf.putInt(1)
                FfiConverterUInt.write(value.`stepIndex`, buf)
                FfiConverterDouble.write(value.`distanceToNextManeuverM`, buf)
                FfiConverterDouble.write(value.`distanceRemainingM`, buf)
                FfiConverterDouble.write(value.`durationRemainingS`, buf)
                FfiConverterString.write(value.`currentInstruction`, buf)
                FfiConverterOptionalDouble.write(value.`deviationM`, buf)
                FfiConverterOptionalTypeVisualBanner.write(value.`visual`, buf)
                FfiConverterOptionalTypeSpokenPrompt.write(value.`spoken`, buf)
                FfiConverterOptionalTypeSnappedFix.write(value.`snapped`, buf)
                FfiConverterTypeInstructionSeverity.write(value.`severity`, buf)
                FfiConverterOptionalTypeSpeedLimit.write(value.`speedLimit`, buf)
                Unit
            }
            is GuidanceUpdate.Arrived -> {
                buf.putInt(2)
                Unit
            }
            is GuidanceUpdate.OffRoute -> {
                buf.putInt(3)
                FfiConverterDouble.write(value.`deviationM`, buf)
                Unit
            }
        }
    }
}
