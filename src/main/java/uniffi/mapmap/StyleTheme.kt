/*
 * Map color theme with exactly two values, light and dark.
 */
package uniffi.mapmap

/** 地图配色主题。 */
enum class StyleTheme {
    LIGHT,
    DARK;
    companion object
}
