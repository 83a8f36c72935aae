/*
 * Converts RouteStep records to and from a byte buffer by passing each of its twelve fields to
 * that field's own converter, one after another. It adds no tag or length prefix of its own. The
 * record's size is therefore the sum of its fields' sizes. read, write and allocationSize must all
 * list the fields in the same order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteStep : FfiConverterRustBuffer<RouteStep> {
    /**
     * The constructor arguments are positional, so they must match the parameter order of
     * RouteStep and the order used in write. Swapping the two Double reads for distance and
     * duration would exchange those values without any error.
     */
    override fun read(buf: ByteBuffer) =
        RouteStep(
            FfiConverterSequenceTypeGeographicCoordinate.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeVisualInstruction.read(buf),
            FfiConverterSequenceTypeSpokenInstruction.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterSequenceTypeIncident.read(buf),
            FfiConverterOptionalTypeDrivingSide.read(buf),
            FfiConverterOptionalUByte.read(buf),
        )

    /**
     * Each term measures the same field that write emits, so the total equals the exact number of
     * bytes write will put.
     */
    override fun allocationSize(value: RouteStep) =
        (
            FfiConverterSequenceTypeGeographicCoordinate.allocationSize(value.geometry) +
                FfiConverterDouble.allocationSize(value.distance) +
                FfiConverterDouble.allocationSize(value.duration) +
                FfiConverterOptionalString.allocationSize(value.roadName) +
                FfiConverterSequenceString.allocationSize(value.exits) +
                FfiConverterString.allocationSize(value.instruction) +
                FfiConverterSequenceTypeVisualInstruction.allocationSize(value.visualInstructions) +
                FfiConverterSequenceTypeSpokenInstruction.allocationSize(value.spokenInstructions) +
                FfiConverterOptionalSequenceString.allocationSize(value.annotations) +
                FfiConverterSequenceTypeIncident.allocationSize(value.incidents) +
                FfiConverterOptionalTypeDrivingSide.allocationSize(value.drivingSide) +
                FfiConverterOptionalUByte.allocationSize(value.roundaboutExitNumber)
        )

    /**
     * The buffer must have at least allocationSize(value) bytes remaining. Otherwise the
     * ByteBuffer puts throw BufferOverflowException, possibly after some fields have already been
     * written.
     */
    override fun write(
        value: RouteStep,
        buf: ByteBuffer,
    ) {
        FfiConverterSequenceTypeGeographicCoordinate.write(value.geometry, buf)
        FfiConverterDouble.write(value.distance, buf)
        FfiConverterDouble.write(value.duration, buf)
        FfiConverterOptionalString.write(value.roadName, buf)
        FfiConverterSequenceString.write(value.exits, buf)
        FfiConverterString.write(value.instruction, buf)
        FfiConverterSequenceTypeVisualInstruction.write(value.visualInstructions, buf)
        FfiConverterSequenceTypeSpokenInstruction.write(value.spokenInstructions, buf)
        FfiConverterOptionalSequenceString.write(value.annotations, buf)
        FfiConverterSequenceTypeIncident.write(value.incidents, buf)
        FfiConverterOptionalTypeDrivingSide.write(value.drivingSide, buf)
        // This is the last field, so whatever is read next from the buffer starts straight after
        // it.
        FfiConverterOptionalUByte.write(value.roundaboutExitNumber, buf)
    }
}
