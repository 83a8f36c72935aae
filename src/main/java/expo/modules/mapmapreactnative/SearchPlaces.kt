/*
 * Runs a text search in one territory. The public extension requires core state and an active
 * territory id, then calls the worker on the IO dispatcher. The worker opens a search handle from
 * the store, maps each hit with ContractMapping, and converts failures through asBridgeException.
 */
package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.mapmap.RoutePoint

internal suspend fun searchPlaces(
    state: MapmapReactNativeModule.CoreState,
    territoryId: String,
    query: String,
    near: LatLngRecord?,
    limit: Int?,
): List<Map<String, Any?>> =
    try {
        // use closes the search handle whether the search returns or throws.
        state.store.openSearch(territoryId).use { search ->
            search.search(
                query,
                near?.let { RoutePoint(it.latitude, it.longitude) },
                (limit ?: 20).coerceIn(1, 50).toUInt(),
            ).map { ContractMapping.searchResult(it) }
        }
    } catch (e: Throwable) {
        // Runs before wrapping, so it sees the original throwable.
        rethrowIfCancellation(e)
        throw asBridgeException(e)
    }

/** Text search scoped to the active territory. */
internal suspend fun MapmapReactNativeModule.searchPlaces(
  query: String,
  bias: LatLngRecord?,
  limit: Int?,
): List<Map<String, Any?>> {
  val state = requireCore()
  // With no active territory, fails with E_NO_TERRITORY before any IO work starts.
  val territoryId = state.territories.activeTerritoryId()
    ?: throw BridgeException(
      "E_NO_TERRITORY",
      "no active territory — install one before searching",
    )
  // Run the search off the JS thread on the IO dispatcher.
  return withContext(Dispatchers.IO) { searchPlaces(state, territoryId, query, bias, limit) }
}
