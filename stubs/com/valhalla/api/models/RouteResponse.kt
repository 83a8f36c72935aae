// Stand-in for valhalla-mobile's route response model (outside code that cannot be had): the
// engine's own route format, lengths in `units`, times in seconds, shapes as polyline6.
package com.valhalla.api.models

import com.squareup.moshi.Json

data class RouteResponse(
    @Json(name = "trip") val trip: Trip,
)

data class Trip(
    @Json(name = "legs") val legs: List<RouteLeg>,
    @Json(name = "summary") val summary: RouteSummary,
    @Json(name = "status") val status: Int,
    @Json(name = "status_message") val statusMessage: String? = null,
    @Json(name = "units") val units: String? = null,
)

data class RouteLeg(
    @Json(name = "maneuvers") val maneuvers: List<RouteManeuver>,
    @Json(name = "summary") val summary: RouteSummary,
    @Json(name = "shape") val shape: String,
)

data class RouteManeuver(
    @Json(name = "type") val type: Int,
    @Json(name = "instruction") val instruction: String,
    @Json(name = "verbal_pre_transition_instruction") val verbalPreTransitionInstruction: String? = null,
    @Json(name = "length") val length: Double,
    @Json(name = "time") val time: Double,
    @Json(name = "begin_shape_index") val beginShapeIndex: Int,
    @Json(name = "end_shape_index") val endShapeIndex: Int,
    @Json(name = "street_names") val streetNames: List<String>? = null,
)

data class RouteSummary(
    @Json(name = "length") val length: Double,
    @Json(name = "time") val time: Double,
)
