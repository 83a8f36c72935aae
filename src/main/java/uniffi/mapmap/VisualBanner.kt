package uniffi.mapmap

/**
 * A banner made of a primary line, optional secondary and sub lines,
 * and the distance in metres at which it is triggered.
 */
data class VisualBanner(
    var primary: BannerLine, 
    var secondary: BannerLine?, 
    var sub: BannerLine?, 
    var triggerDistanceM: kotlin.Double
) {
    /**
     * Empty companion object, so extensions can be declared on VisualBanner.Companion.
     */
    companion object
}
