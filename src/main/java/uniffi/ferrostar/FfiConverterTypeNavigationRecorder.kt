/*
 * Passes NavigationRecorder objects across the FFI boundary as a Long handle; write stores eight
 * bytes to match allocationSize, and read rebuilds the object by wrapping that handle.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationRecorder : FfiConverter<NavigationRecorder, Long> {
  override fun lower(value: NavigationRecorder): Long = value.uniffiCloneHandle()

  override fun lift(value: Long): NavigationRecorder = NavigationRecorder(UniffiWithHandle, value)

  override fun read(buf: ByteBuffer): NavigationRecorder = lift(buf.getLong())

  override fun allocationSize(value: NavigationRecorder) = 8UL

  override fun write(
    value: NavigationRecorder,
    buf: ByteBuffer,
  ) {
    buf.putLong(lower(value))
  }
}
