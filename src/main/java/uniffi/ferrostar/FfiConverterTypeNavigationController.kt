/*
 * Passes NavigationController objects across the FFI boundary as a Long handle stored in eight
 * buffer bytes; lift wraps a received handle in a new NavigationController without any lookup.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationController : FfiConverter<NavigationController, Long> {
  override fun lower(value: NavigationController): Long = value.uniffiCloneHandle()

  override fun lift(value: Long): NavigationController = NavigationController(UniffiWithHandle, value)

  override fun read(buf: ByteBuffer): NavigationController = lift(buf.getLong())

  override fun allocationSize(value: NavigationController) = 8UL

  override fun write(
    value: NavigationController,
    buf: ByteBuffer,
  ) {
    buf.putLong(lower(value))
  }
}
