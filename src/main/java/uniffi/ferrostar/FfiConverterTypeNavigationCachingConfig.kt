/*
 * Serializes a NavigationCachingConfig as two Long values, cacheIntervalSeconds first and then
 * maxAgeSeconds.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationCachingConfig : FfiConverterRustBuffer<NavigationCachingConfig> {
  /**
   * Both fields use the same converter, so only their position tells them apart; swapping the
   * order here or in write would silently exchange the interval and the maximum age.
   */
  override fun read(buf: ByteBuffer): NavigationCachingConfig =
    NavigationCachingConfig(
      FfiConverterLong.read(buf),
      FfiConverterLong.read(buf),
    )

  override fun allocationSize(value: NavigationCachingConfig) =
    (
      FfiConverterLong.allocationSize(value.`cacheIntervalSeconds`) +
        FfiConverterLong.allocationSize(value.`maxAgeSeconds`)
    )

  override fun write(
    value: NavigationCachingConfig,
    buf: ByteBuffer,
  ) {
    FfiConverterLong.write(value.`cacheIntervalSeconds`, buf)
    FfiConverterLong.write(value.`maxAgeSeconds`, buf)
  }
}
