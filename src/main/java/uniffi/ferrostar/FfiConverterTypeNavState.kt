/*
 * Serializes a NavState as its trip state followed by its step advance condition, and hands each
 * field to that type's own converter. Read, write and allocationSize must keep this same field
 * order, because the buffer stores no field names.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavState : FfiConverterRustBuffer<NavState> {
  override fun read(buf: ByteBuffer): NavState =
    NavState(
      FfiConverterTypeTripState.read(buf),
      FfiConverterTypeStepAdvanceCondition.read(buf),
    )

  override fun allocationSize(value: NavState) =
    (
      FfiConverterTypeTripState.allocationSize(value.`tripState`) +
        FfiConverterTypeStepAdvanceCondition.allocationSize(value.`stepAdvanceCondition`)
    )

  override fun write(
    value: NavState,
    buf: ByteBuffer,
  ) {
    FfiConverterTypeTripState.write(value.`tripState`, buf)
    FfiConverterTypeStepAdvanceCondition.write(value.`stepAdvanceCondition`, buf)
  }
}
