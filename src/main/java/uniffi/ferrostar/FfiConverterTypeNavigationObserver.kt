/*
 * Converts NavigationObserver values to and from Long handles. A NavigationObserverImpl passes its
 * own handle, and any other implementation is stored in handleMap under the key that insert
 * returns.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationObserver : FfiConverter<NavigationObserver, Long> {
  internal val handleMap = UniffiHandleMap<NavigationObserver>()

  override fun lower(value: NavigationObserver): Long =
    when (value) {
      is NavigationObserverImpl -> value.uniffiCloneHandle()
      else -> handleMap.insert(value)
    }

  /**
   * The low bit selects the path: 4 is wrapped as a NavigationObserverImpl, while 5 is taken out
   * of handleMap.
   */
  override fun lift(value: Long): NavigationObserver =
    if (value and 1L == 0L) {
      NavigationObserverImpl(UniffiWithHandle, value)
    } else {
      handleMap.remove(value)
    }

  override fun read(buf: ByteBuffer): NavigationObserver = lift(buf.getLong())

  override fun allocationSize(value: NavigationObserver) = 8UL

  override fun write(
    value: NavigationObserver,
    buf: ByteBuffer,
  ) {
    buf.putLong(lower(value))
  }
}
