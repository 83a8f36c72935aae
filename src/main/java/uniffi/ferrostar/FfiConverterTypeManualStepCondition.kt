/*
 * Passes ManualStepCondition objects across the FFI boundary as a bare Long handle, written to or
 * read from a buffer as eight bytes; lift wraps a received handle in a new object.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeManualStepCondition : FfiConverter<ManualStepCondition, Long> {
  override fun lower(value: ManualStepCondition): Long = value.uniffiCloneHandle()

  override fun lift(value: Long): ManualStepCondition = ManualStepCondition(UniffiWithHandle, value)

  override fun read(buf: ByteBuffer): ManualStepCondition = lift(buf.getLong())

  override fun allocationSize(value: ManualStepCondition) = 8UL

  override fun write(
    value: ManualStepCondition,
    buf: ByteBuffer,
  ) {
    buf.putLong(lower(value))
  }
}
