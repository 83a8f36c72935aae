package expo.modules.mapmapreactnative

import uniffi.mapmap.RoutePoint

internal suspend fun searchPlaces(
    state: MapmapReactNativeModule.CoreState,
    territoryId: String,
    query: String,
    near: LatLngRecord?,
    limit: Int?,
): List<Map<String, Any?>> =
    try {
        // use closes the search even if searching throws. Null limit becomes 20, then clamped:
        // 0→1, 200→50.
        state.store.openSearch(territoryId).use { search ->
            search.search(
                query,
                near?.let { RoutePoint(it.latitude, it.longitude) },
                (limit ?: 20).coerceIn(1, 50).toUInt(),
            ).map { ContractMapping.searchResult(it) }
        }
    } catch (e: Throwable) {
        rethrowIfCancellation(e)
        throw asBridgeException(e)
    }
