/*
 * Bundles a reroute reason, an anchor and the remaining waypoints.
 */
package uniffi.mapmap

data class RerouteDecision (
    var `reason`: RerouteReason, 
    var `anchor`: RerouteAnchor, 
    var `waypointsRemaining`: List<RerouteWaypoint>
) {
    

    companion object
}
