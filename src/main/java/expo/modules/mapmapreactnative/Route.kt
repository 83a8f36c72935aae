/*
 * Routes a list of points with a costing model through the router for the active territory. Any
 * throwable is caught, so failures while getting the router are handled as well. Each one is first
 * passed to rethrowIfCancellation, and whatever it does not rethrow is wrapped by mapRouteError.
 */
package expo.modules.mapmapreactnative

import ai.mapmap.routing.OfflineRouting
import uniffi.mapmap.CostingModel
import uniffi.mapmap.RoutePoint
import uniffi.mapmap.RouteResult

internal suspend fun MapmapReactNativeModule.routeLocations(
    state: MapmapReactNativeModule.CoreState,
    locations: List<RoutePoint>,
    costing: CostingModel,
): RouteResult =
    try {
        // The router for the active territory is looked up on every call.
        OfflineRouting.route(state.routerForActive(), locations, costing)
    } catch (e: Throwable) {
        rethrowIfCancellation(e)
        throw mapRouteError(e)
    }
