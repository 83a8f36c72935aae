package uniffi.mapmap

/**
 * One maneuver of a route. beginShapeIndex and endShapeIndex index into the route's geometry;
 * roundaboutExitCount is null outside roundabouts.
 */
data class RouteManeuver (
    var `instruction`: kotlin.String, 
    var `maneuverType`: kotlin.UInt, 
    var `verbalPreTransitionInstruction`: kotlin.String?, 
    var `verbalPostTransitionInstruction`: kotlin.String?, 
    var `streetNames`: List<kotlin.String>, 
    var `distanceM`: kotlin.Double, 
    var `durationS`: kotlin.Double, 
    var `beginShapeIndex`: kotlin.UInt, 
    var `endShapeIndex`: kotlin.UInt, 
    var `roundaboutExitCount`: kotlin.UInt?
) {
    companion object
}
