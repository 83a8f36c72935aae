// Stand-in for valhalla-mobile's map-matching models (outside code that cannot be had): the types
// that the vendored trace request and trace attributes files name.
package com.valhalla.api.models

import com.squareup.moshi.Json

typealias MapMatchCostingModel = CostingModel

data class MapMatchWaypoint(
    @Json(name = "lat") val lat: Double,
    @Json(name = "lon") val lon: Double,
)

/** Options per costing model, each under the costing model's name. */
data class CostingOptions(
    @Json(name = "auto") val auto: AutoCostingOptions? = null,
    @Json(name = "motorcycle") val motorcycle: MotorcycleCostingOptions? = null,
    @Json(name = "truck") val truck: TruckCostingOptions? = null,
)

data class TraceAttributeFilterOptions(
    @Json(name = "attributes") val attributes: List<String>? = null,
    @Json(name = "action") val action: String? = null,
)

data class TraceEdge(
    @Json(name = "length") val length: Double? = null,
    @Json(name = "speed") val speed: Double? = null,
    @Json(name = "names") val names: List<String>? = null,
)

data class AdminRegion(
    @Json(name = "country_code") val countryCode: String? = null,
    @Json(name = "country_text") val countryText: String? = null,
    @Json(name = "state_code") val stateCode: String? = null,
    @Json(name = "state_text") val stateText: String? = null,
)

data class MatchedPoint(
    @Json(name = "type") val type: String? = null,
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lon") val lon: Double? = null,
    @Json(name = "side_of_street") val sideOfStreet: String? = null,
)
