/*
 * Mutable settings with defaults, lowered by FfiConverterTypeGuidanceConfig and passed with the
 * route JSON into each new GuidanceSession.
 */
package uniffi.mapmap

data class GuidanceConfig(
    var stepAdvanceDistanceM: kotlin.UShort = 20u, 
    var minimumHorizontalAccuracyM: kotlin.UShort = 25u, 
    var routeDeviationThresholdM: kotlin.Double = 25.0, 
    var snapCourseToRoute: kotlin.Boolean = true, 
    var waypointAdvanceRangeM: kotlin.Double = 100.0
    ) {
    companion object
}
