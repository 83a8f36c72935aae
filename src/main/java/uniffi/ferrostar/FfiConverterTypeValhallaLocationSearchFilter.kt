/*
 * Converts a location search filter between its Kotlin record and its buffer form by passing each
 * of its nine fields to an optional-value converter: six booleans, then two road classes, then one
 * float. write emits the fields in a fixed order, and read consumes them in that same order from
 * the buffer's current position. allocationSize adds up the size of each field so a caller can
 * size the buffer before writing. All three methods must change together, because adding, dropping
 * or reordering a field in only one of them shifts every later field.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Serializes [ValhallaLocationSearchFilter] records to and from a Rust buffer, field by field in declaration order.
 */
object FfiConverterTypeValhallaLocationSearchFilter:
    FfiConverterRustBuffer<ValhallaLocationSearchFilter> {
  /**
   * Values are passed by position, so the constructor's parameter order must match the order write
   * uses: tunnel, bridge, tolls, ferry, ramp, closures, minimum road class, maximum road class,
   * then level.
   */
  override fun read(buf: ByteBuffer): ValhallaLocationSearchFilter {
    return ValhallaLocationSearchFilter(
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalBoolean.read(buf),
        FfiConverterOptionalTypeValhallaRoadClass.read(buf),
        FfiConverterOptionalTypeValhallaRoadClass.read(buf),
        FfiConverterOptionalFloat.read(buf),
    )
  }

  /**
   * The total must equal the bytes write produces for the same value.
   */
  override fun allocationSize(value: ValhallaLocationSearchFilter): ULong =
      (FfiConverterOptionalBoolean.allocationSize(value.excludeTunnel) +
          FfiConverterOptionalBoolean.allocationSize(value.excludeBridge) +
          FfiConverterOptionalBoolean.allocationSize(value.excludeTolls) +
          FfiConverterOptionalBoolean.allocationSize(value.excludeFerry) +
          FfiConverterOptionalBoolean.allocationSize(value.excludeRamp) +
          FfiConverterOptionalBoolean.allocationSize(value.excludeClosures) +
          FfiConverterOptionalTypeValhallaRoadClass.allocationSize(value.minRoadClass) +
          FfiConverterOptionalTypeValhallaRoadClass.allocationSize(value.maxRoadClass) +
          FfiConverterOptionalFloat.allocationSize(value.level))

  override fun write(value: ValhallaLocationSearchFilter, buf: ByteBuffer) {
    FfiConverterOptionalBoolean.write(value.excludeTunnel, buf)
    FfiConverterOptionalBoolean.write(value.excludeBridge, buf)
    FfiConverterOptionalBoolean.write(value.excludeTolls, buf)
    FfiConverterOptionalBoolean.write(value.excludeFerry, buf)
    FfiConverterOptionalBoolean.write(value.excludeRamp, buf)
    FfiConverterOptionalBoolean.write(value.excludeClosures, buf)
    FfiConverterOptionalTypeValhallaRoadClass.write(value.minRoadClass, buf)
    FfiConverterOptionalTypeValhallaRoadClass.write(value.maxRoadClass, buf)
    FfiConverterOptionalFloat.write(value.level, buf)
  }
}
