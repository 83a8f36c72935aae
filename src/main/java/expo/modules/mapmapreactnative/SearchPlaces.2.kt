package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Text search scoped to the active territory. */
internal suspend fun MapmapReactNativeModule.searchPlaces(
  query: String,
  bias: LatLngRecord?,
  limit: Int?,
): List<String> {
  val state = requireCore()
  // Searching needs an active territory. Without one, the call fails before any IO work, whatever
  // the query.
  val territoryId = state.territories.activeTerritoryId()
    ?: throw BridgeException(
      "E_NO_TERRITORY",
      "no active territory — install one before searching",
    )
  // Run the search off the JS thread on the IO dispatcher.
  return withContext(Dispatchers.IO) { runPlaceSearch(state, territoryId, query, bias, limit) }
}
