package ai.mapmap.nav

import uniffi.mapmap.GuidanceUpdate

/**
 * One tick of turn-by-turn output: the location fed in and the engine's
 * guidance for it.
 */
data class NavigationState(
    val fix: LocationSample,
    val update: GuidanceUpdate,
) {
    /** True once the engine reports arrival at the route destination. */
    val isArrived: Boolean get() = update is GuidanceUpdate.Arrived

    /** True when the engine judges the fix off the loaded route. */
    val needsReroute: Boolean get() = update is GuidanceUpdate.OffRoute
}
