package ai.mapmap.routing

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.mapmap.AdrProfile
import uniffi.mapmap.CostingModel
import uniffi.mapmap.LocalRouter
import uniffi.mapmap.NavCoreException
import uniffi.mapmap.RoutePoint
import uniffi.mapmap.RouteResult
import uniffi.mapmap.buildOfflineRouteRequest
import uniffi.mapmap.parseRouteResult
import uniffi.mapmap.routeOffline

/**
 * Offline-routing facade: a thin convenience over the generated
 * `routeOffline` / `buildOfflineRouteRequest` / `parseRouteResult` bindings.
 *
 * Only [route] invokes the supplied [LocalRouter].
 */
object OfflineRouting {

    // An ADR profile is only meaningful together with truck costing, since the
    // dimensional and tunnel restrictions are truck costing options. Reject any
    // other combination at the entry point.
    fun requireCompatibleCosting(costing: CostingModel, adr: AdrProfile?) {
        // A null ADR profile passes with any costing; a non-null profile passes only with TRUCK.
        require(adr == null || costing == CostingModel.TRUCK) {
            "ADR profiles require CostingModel.TRUCK (got $costing); dimensional and " +
                "tunnel restrictions are truck costing options"
        }
    }

    /**
     * Checks the costing/ADR combination, then runs `routeOffline` with [router]
     * on [dispatcher].
     */
    suspend fun route(
        router: LocalRouter,
        waypoints: List<RoutePoint>,
        costing: CostingModel = CostingModel.AUTO,
        adr: AdrProfile? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): RouteResult {
        // Validated on the caller's thread before switching context, so a bad combination throws
        // IllegalArgumentException without dispatching.
        requireCompatibleCosting(costing, adr)
        // The router call runs on the given dispatcher, Dispatchers.Default unless overridden, not
        // on the caller's.
        return withContext(dispatcher) { routeOffline(router, waypoints, costing, adr) }
    }

    /** Build the offline route-request JSON for [waypoints]. */
    @Throws(NavCoreException::class)
    fun buildRequest(
        waypoints: List<RoutePoint>,
        costing: CostingModel = CostingModel.AUTO,
        adr: AdrProfile? = null,
    ): String {
        // Same check as route, so a built request never pairs an ADR profile with non-truck
        // costing.
        requireCompatibleCosting(costing, adr)
        return buildOfflineRouteRequest(waypoints, costing, adr)
    }

    /** Parse a raw route response. */
    @Throws(NavCoreException::class)
    fun parseResponse(responseJson: String): RouteResult = parseRouteResult(responseJson)
}
