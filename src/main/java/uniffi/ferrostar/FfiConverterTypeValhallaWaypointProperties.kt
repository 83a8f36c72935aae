/*
 * Converts waypoint properties between the Kotlin record and its buffer form, field by field,
 * through thirteen converters. Most fields are optional unsigned shorts. The rest are a preferred
 * side, a display coordinate, an unsigned int search cutoff, a road-class street-side cutoff, a
 * nested search filter and a u-turn flag. write, read and allocationSize list the fields in one
 * shared order; read rebuilds the record positionally from that order. A mismatch between any two
 * of them misaligns every field that follows.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Serializes [ValhallaWaypointProperties] records to and from a Rust buffer, field by field in declaration order.
 */
object FfiConverterTypeValhallaWaypointProperties :
    FfiConverterRustBuffer<ValhallaWaypointProperties> {
  override fun read(buf: ByteBuffer): ValhallaWaypointProperties {
    // The constructor must take its parameters in write's order. Note the unsigned int search
    // cutoff sits between the display coordinate and the three trailing unsigned shorts.
    return ValhallaWaypointProperties(
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalTypeValhallaWaypointPreferredSide.read(buf),
        FfiConverterOptionalTypeGeographicCoordinate.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalUShort.read(buf),
        FfiConverterOptionalTypeValhallaRoadClass.read(buf),
        FfiConverterOptionalTypeValhallaLocationSearchFilter.read(buf),
        FfiConverterOptionalBoolean.read(buf),
    )
  }

  /**
   * Each field's size is summed independently. The nested search filter and the coordinate add
   * whatever their optional converters report for their own contents.
   */
  override fun allocationSize(value: ValhallaWaypointProperties): ULong =
      (FfiConverterOptionalUShort.allocationSize(value.heading) +
          FfiConverterOptionalUShort.allocationSize(value.headingTolerance) +
          FfiConverterOptionalUShort.allocationSize(value.minimumReachability) +
          FfiConverterOptionalUShort.allocationSize(value.radius) +
          FfiConverterOptionalTypeValhallaWaypointPreferredSide.allocationSize(value.preferredSide) +
          FfiConverterOptionalTypeGeographicCoordinate.allocationSize(value.displayCoordinate) +
          FfiConverterOptionalUInt.allocationSize(value.searchCutoff) +
          FfiConverterOptionalUShort.allocationSize(value.nodeSnapTolerance) +
          FfiConverterOptionalUShort.allocationSize(value.streetSideTolerance) +
          FfiConverterOptionalUShort.allocationSize(value.streetSideMaxDistance) +
          FfiConverterOptionalTypeValhallaRoadClass.allocationSize(value.streetSideCutoff) +
          FfiConverterOptionalTypeValhallaLocationSearchFilter.allocationSize(value.searchFilter) +
          FfiConverterOptionalBoolean.allocationSize(value.allowUturns))

  override fun write(value: ValhallaWaypointProperties, buf: ByteBuffer) {
    // Heading, heading tolerance, minimum reachability and radius go first as four consecutive
    // optional unsigned shorts. They are told apart only by position.
    FfiConverterOptionalUShort.write(value.heading, buf)
    FfiConverterOptionalUShort.write(value.headingTolerance, buf)
    FfiConverterOptionalUShort.write(value.minimumReachability, buf)
    FfiConverterOptionalUShort.write(value.radius, buf)
    FfiConverterOptionalTypeValhallaWaypointPreferredSide.write(value.preferredSide, buf)
    FfiConverterOptionalTypeGeographicCoordinate.write(value.displayCoordinate, buf)
    FfiConverterOptionalUInt.write(value.searchCutoff, buf)
    FfiConverterOptionalUShort.write(value.nodeSnapTolerance, buf)
    FfiConverterOptionalUShort.write(value.streetSideTolerance, buf)
    FfiConverterOptionalUShort.write(value.streetSideMaxDistance, buf)
    FfiConverterOptionalTypeValhallaRoadClass.write(value.streetSideCutoff, buf)
    // The whole nested filter is written inline here, so its size is already counted in the sum
    // above.
    FfiConverterOptionalTypeValhallaLocationSearchFilter.write(value.searchFilter, buf)
    FfiConverterOptionalBoolean.write(value.allowUturns, buf)
  }
}
