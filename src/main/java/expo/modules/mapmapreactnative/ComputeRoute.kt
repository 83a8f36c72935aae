package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.mapmap.CostingModel
import uniffi.mapmap.RoutePoint

/** Compute a route between two points with the requested profile (e.g. `"bicycle"`). */
internal suspend fun MapmapReactNativeModule.computeRoute(request: RouteRequestRecord): Map<String, Any> {
  val state = requireCore()
  // Fail early with a typed error when no territory is active.
  if (!state.territories.hasActiveTerritory()) {
    throw BridgeException("E_NO_TERRITORY", "no active territory — install one before routing")
  }
  // Profile names are exact and case-sensitive. An unknown profile is only reported once an active
  // territory exists.
  val model = when (request.profile) {
    "car" -> CostingModel.AUTO
    "bicycle" -> CostingModel.BICYCLE
    "walking" -> CostingModel.PEDESTRIAN
    else -> throw BridgeException("E_INTERNAL", "unknown profile \"${request.profile}\"")
  }
  // Origin comes first and destination second, and this order sets the direction of the route.
  val points = listOf(
    RoutePoint(request.origin.latitude, request.origin.longitude),
    RoutePoint(request.destination.latitude, request.destination.longitude),
  )
  // Run the routing on the Default dispatcher, not the JS thread.
  val route = withContext(Dispatchers.Default) {
    routeLocations(state, points, model)
  }
  // An empty geometry means no route connects the points.
  if (route.geometry.isEmpty()) {
    throw BridgeException("E_NO_ROUTE", "no route found between the given points")
  }
  // Only a non-empty route is stored, and it replaces the previous list.
  state.lastRoutes = listOf(route)
  return ContractMapping.routeResult(state.lastRoutes)
}
