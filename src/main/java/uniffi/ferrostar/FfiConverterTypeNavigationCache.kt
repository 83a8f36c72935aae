/*
 * Converts NavigationCache values to and from Long handles. A NavigationCacheImpl passes its own
 * handle, while any other implementation is stored in handleMap under the key that insert returns.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationCache : FfiConverter<NavigationCache, Long> {
  internal val handleMap = UniffiHandleMap<NavigationCache>()

  override fun lower(value: NavigationCache): Long =
    when (value) {
      is NavigationCacheImpl -> value.uniffiCloneHandle()
      else -> handleMap.insert(value)
    }

  /**
   * The low bit picks the path: 6 becomes a NavigationCacheImpl, while 7 is removed from
   * handleMap.
   */
  override fun lift(value: Long): NavigationCache =
    if (value and 1L == 0L) {
      NavigationCacheImpl(UniffiWithHandle, value)
    } else {
      handleMap.remove(value)
    }

  override fun read(buf: ByteBuffer): NavigationCache = lift(buf.getLong())

  override fun allocationSize(value: NavigationCache) = 8UL

  override fun write(
    value: NavigationCache,
    buf: ByteBuffer,
  ) {
    buf.putLong(lower(value))
  }
}
