/*
 * Mutable waypoint position with an isBreak flag; all three fields are required.
 */
package uniffi.mapmap

data class RerouteWaypoint (
    var `lat`: kotlin.Double, 
    var `lon`: kotlin.Double, 
    var `isBreak`: kotlin.Boolean
) {
    

    companion object
}
