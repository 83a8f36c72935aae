/*
 * Holds numeric routing cost settings that Moshi maps to and from JSON, with each Kotlin property
 * bound to its snake_case key through its @Json name.
 */
package com.valhalla.api.models

import com.squareup.moshi.Json

/**
 * Every field is nullable, so callers can pass null explicitly; only servicePenalty and
 * useLivingStreets default to null.
 */
data class BaseCostingOptions(
    @Json(name = "maneuver_penalty") val maneuverPenalty: Int? = 5,
    @Json(name = "gate_cost") val gateCost: Int? = 15,
    @Json(name = "gate_penalty") val gatePenalty: Int? = 300,
    @Json(name = "country_crossing_cost") val countryCrossingCost: Int? = 600,
    @Json(name = "country_crossing_penalty") val countryCrossingPenalty: Int? = 0,
    @Json(name = "service_penalty") val servicePenalty: Int? = null,
    @Json(name = "service_factor") val serviceFactor: Double? = 1.0,
    @Json(name = "use_living_streets") val useLivingStreets: Double? = null,
    @Json(name = "use_ferry") val useFerry: Double? = 0.5,
)
