/*
 * Converts an Incident to and from a flat byte layout in a ByteBuffer by handing each of its
 * nineteen fields, one after another, to that field's own converter. The layout carries no field
 * names or markers, so read, allocationSize and write must all walk the fields in one identical
 * order. allocationSize lets the caller size a buffer before write fills it, and read consumes the
 * bytes in the same sequence that write produced them.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeIncident: FfiConverterRustBuffer<Incident> {
    override fun read(buf: ByteBuffer): Incident {
        // The arguments are positional, so each read must line up with the Incident constructor
        // parameter at that place. Swapping two reads of the same type, such as two of the
        // optional strings, would still decode but would put the values in the wrong fields.
        return Incident(
            FfiConverterString.read(buf),
            FfiConverterTypeIncidentType.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeUtcDateTime.read(buf),
            FfiConverterOptionalTypeUtcDateTime.read(buf),
            FfiConverterOptionalTypeUtcDateTime.read(buf),
            FfiConverterOptionalTypeImpact.read(buf),
            FfiConverterSequenceTypeBlockedLane.read(buf),
            FfiConverterOptionalTypeCongestion.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalTypeBoundingBox.read(buf),
        )
    }

    /**
     * Adds up each field converter's size for its field, listed in the same order write uses, so
     * the total is the space write needs for the whole record.
     */
    override fun allocationSize(value: Incident) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterTypeIncidentType.allocationSize(value.`incidentType`) +
            FfiConverterOptionalString.allocationSize(value.`description`) +
            FfiConverterOptionalString.allocationSize(value.`longDescription`) +
            FfiConverterOptionalTypeUtcDateTime.allocationSize(value.`creationTime`) +
            FfiConverterOptionalTypeUtcDateTime.allocationSize(value.`startTime`) +
            FfiConverterOptionalTypeUtcDateTime.allocationSize(value.`endTime`) +
            FfiConverterOptionalTypeImpact.allocationSize(value.`impact`) +
            FfiConverterSequenceTypeBlockedLane.allocationSize(value.`lanesBlocked`) +
            FfiConverterOptionalTypeCongestion.allocationSize(value.`congestion`) +
            FfiConverterOptionalBoolean.allocationSize(value.`closed`) +
            FfiConverterULong.allocationSize(value.`geometryIndexStart`) +
            FfiConverterOptionalULong.allocationSize(value.`geometryIndexEnd`) +
            FfiConverterOptionalString.allocationSize(value.`subType`) +
            FfiConverterOptionalString.allocationSize(value.`subTypeDescription`) +
            FfiConverterOptionalString.allocationSize(value.`iso31661Alpha2`) +
            FfiConverterOptionalString.allocationSize(value.`iso31661Alpha3`) +
            FfiConverterSequenceString.allocationSize(value.`affectedRoadNames`) +
            FfiConverterOptionalTypeBoundingBox.allocationSize(value.`bbox`)
    )

    /**
     * Writes the fields in the exact order that read consumes them. Moving any line here without
     * matching read shifts every later field and corrupts decoding.
     */
    override fun write(value: Incident, buf: ByteBuffer) {
            FfiConverterString.write(value.`id`, buf)
            FfiConverterTypeIncidentType.write(value.`incidentType`, buf)
            FfiConverterOptionalString.write(value.`description`, buf)
            FfiConverterOptionalString.write(value.`longDescription`, buf)
            FfiConverterOptionalTypeUtcDateTime.write(value.`creationTime`, buf)
            FfiConverterOptionalTypeUtcDateTime.write(value.`startTime`, buf)
            FfiConverterOptionalTypeUtcDateTime.write(value.`endTime`, buf)
            FfiConverterOptionalTypeImpact.write(value.`impact`, buf)
            FfiConverterSequenceTypeBlockedLane.write(value.`lanesBlocked`, buf)
            FfiConverterOptionalTypeCongestion.write(value.`congestion`, buf)
            FfiConverterOptionalBoolean.write(value.`closed`, buf)
            // geometryIndexStart goes through the plain ULong converter while geometryIndexEnd
            // goes through the optional one, so only the end index may be absent.
            FfiConverterULong.write(value.`geometryIndexStart`, buf)
            FfiConverterOptionalULong.write(value.`geometryIndexEnd`, buf)
            FfiConverterOptionalString.write(value.`subType`, buf)
            FfiConverterOptionalString.write(value.`subTypeDescription`, buf)
            FfiConverterOptionalString.write(value.`iso31661Alpha2`, buf)
            FfiConverterOptionalString.write(value.`iso31661Alpha3`, buf)
            FfiConverterSequenceString.write(value.`affectedRoadNames`, buf)
            FfiConverterOptionalTypeBoundingBox.write(value.`bbox`, buf)
    }
}
