/*
 * Converts a RouteManeuver to and from a ByteBuffer by handing each of its ten fields to that
 * field's own converter in a fixed order. The fields sit back to back with no separators, so read,
 * allocationSize and write must list them in the same sequence. Swapping two fields of the same
 * type, such as the two UInt shape indexes, would silently mix up their values rather than fail.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeRouteManeuver: FfiConverterRustBuffer<RouteManeuver> {
    override fun read(buf: ByteBuffer): RouteManeuver {
        // The arguments are positional, so their order must match both the RouteManeuver
        // constructor and the order write uses.
        return RouteManeuver(
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterOptionalUInt.read(buf),
        )
    }

    /**
     * The optional and list fields go through converters whose size can vary with the value, so
     * the total differs from one maneuver to the next.
     */
    override fun allocationSize(value: RouteManeuver) = (
            FfiConverterString.allocationSize(value.instruction)
            + FfiConverterUInt.allocationSize(value.maneuverType)
            + FfiConverterOptionalString.allocationSize(value.verbalPreTransitionInstruction)
            + FfiConverterOptionalString.allocationSize(value.verbalPostTransitionInstruction)
            + FfiConverterSequenceString.allocationSize(value.streetNames)
            + FfiConverterDouble.allocationSize(value.distanceM)
            + FfiConverterDouble.allocationSize(value.durationS)
            + FfiConverterUInt.allocationSize(value.beginShapeIndex)
            + FfiConverterUInt.allocationSize(value.endShapeIndex)
            + FfiConverterOptionalUInt.allocationSize(value.roundaboutExitCount)
    )

    override fun write(value: RouteManeuver, buf: ByteBuffer) {
            FfiConverterString.write(value.instruction, buf)
            FfiConverterUInt.write(value.maneuverType, buf)
            FfiConverterOptionalString.write(value.verbalPreTransitionInstruction, buf)
            FfiConverterOptionalString.write(value.verbalPostTransitionInstruction, buf)
            FfiConverterSequenceString.write(value.streetNames, buf)
            FfiConverterDouble.write(value.distanceM, buf)
            FfiConverterDouble.write(value.durationS, buf)
            FfiConverterUInt.write(value.beginShapeIndex, buf)
            FfiConverterUInt.write(value.endShapeIndex, buf)
            FfiConverterOptionalUInt.write(value.roundaboutExitCount, buf)
    }
}
