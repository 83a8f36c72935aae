/*
 * A guidance result is one of three cases: navigating, with step progress, distances, remaining
 * duration, instruction text, a severity and optional extras; off the route, with a deviation; or
 * arrived.
 */
package uniffi.mapmap

sealed class GuidanceUpdate {
    data class Navigating(
        val stepIndex: kotlin.UInt, 
        val distanceToNextManeuverM: kotlin.Double, 
        val distanceRemainingM: kotlin.Double, 
        val durationRemainingS: kotlin.Double, 
        val currentInstruction: kotlin.String, 
        val deviationM: kotlin.Double?, 
        val visual: VisualBanner?, 
        val spoken: SpokenPrompt?, 
        val snapped: SnappedFix?, 
        val severity: InstructionSeverity, 
        val speedLimit: SpeedLimit?
    ) : GuidanceUpdate() {
        companion object
    }
    
    data class OffRoute(
        val deviationM: kotlin.Double
    ) : GuidanceUpdate() {
        companion object
    }
    
    /**
     * One shared instance, since arrival carries no data.
     */
    object Arrived : GuidanceUpdate()
    
    companion object
}
