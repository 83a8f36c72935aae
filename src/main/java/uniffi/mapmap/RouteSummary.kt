/*
 * Mutable value holding a route's length, travel time and three yes-or-no flags; as a data class
 * it compares field by field.
 */
package uniffi.mapmap

/**
 * Length and travel time of a whole route, and whether it uses tolls, highways or ferries.
 */
data class RouteSummary (
    var `distanceM`: kotlin.Double, 
    var `durationS`: kotlin.Double, 
    var `hasToll`: kotlin.Boolean, 
    var `hasHighway`: kotlin.Boolean, 
    var `hasFerry`: kotlin.Boolean
) {
    companion object
}
