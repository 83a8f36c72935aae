// Stand-in for the OSRM-style route response model (outside code that cannot be had): what the
// engine answers for the osrm format, distances in meters, durations in seconds.
package com.osrm.api.models

import com.squareup.moshi.Json

data class RouteResponse(
    @Json(name = "code") val code: String,
    @Json(name = "message") val message: String? = null,
    @Json(name = "routes") val routes: List<Route>? = null,
)

data class Route(
    @Json(name = "distance") val distance: Double,
    @Json(name = "duration") val duration: Double,
    @Json(name = "geometry") val geometry: String? = null,
    @Json(name = "legs") val legs: List<RouteLeg>? = null,
)

data class RouteLeg(
    @Json(name = "distance") val distance: Double,
    @Json(name = "duration") val duration: Double,
)
