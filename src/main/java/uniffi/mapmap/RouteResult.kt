/*
 * Bundles one route's summary, point geometry and maneuver list with two JSON strings, all mutable
 * and compared by value.
 */
package uniffi.mapmap

/**
 * A computed route: its summary, geometry and maneuvers, with the router's response kept both as
 * received and in the OSRM shape.
 */
data class RouteResult (
    var `summary`: RouteSummary, 
    var `geometry`: List<RoutePoint>, 
    var `maneuvers`: List<RouteManeuver>, 
    var `valhallaResponseJson`: kotlin.String, 
    var `osrmResponseJson`: kotlin.String
) {
    companion object
}
