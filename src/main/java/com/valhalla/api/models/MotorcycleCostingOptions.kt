package com.valhalla.api.models

import com.squareup.moshi.Json

/**
 * Motorcycle-specific costing options.
 */
data class MotorcycleCostingOptions(
    /** Penalty applied when making a maneuver. */
    @Json(name = "maneuver_penalty") val maneuverPenalty: Int? = 5,
    /** Cost of passing through a gate. */
    @Json(name = "gate_cost") val gateCost: Int? = 15,
    /** Penalty for passing through a gate. */
    @Json(name = "gate_penalty") val gatePenalty: Int? = 300,
    /** Cost penalty for a country border crossing. */
    @Json(name = "country_crossing_cost") val countryCrossingCost: Int? = 600,
    /** Penalty for a country border crossing. */
    @Json(name = "country_crossing_penalty") val countryCrossingPenalty: Int? = 0,
    /** Penalty for traversing a service road. */
    @Json(name = "service_penalty") val servicePenalty: Int? = null,
    /** Factor applied when using service roads. */
    @Json(name = "service_factor") val serviceFactor: Double? = 1.0,
    /** Propensity to take living streets. */
    @Json(name = "use_living_streets") val useLivingStreets: Double? = null,
    /** User propensity to use ferries. */
    @Json(name = "use_ferry") val useFerry: Double? = 0.5,
    /** Height of the motorcycle. */
    @Json(name = "height") val height: Double? = 1.9,
    /** Width of the motorcycle. */
    @Json(name = "width") val width: Double? = 1.6,
    /** Cost penalty for going through a toll booth. */
    @Json(name = "toll_booth_cost") val tollBoothCost: Int? = 15,
    /** Penalty for going through a toll booth. */
    @Json(name = "toll_booth_penalty") val tollBoothPenalty: Int? = 0,
    /** Cost penalty to use a ferry. */
    @Json(name = "ferry_cost") val ferryCost: Int? = 300,
    /** User propensity to use highways. */
    @Json(name = "use_highways") val useHighways: Double? = 1.0,
    /** User propensity to use tolls. */
    @Json(name = "use_tolls") val useTolls: Double? = 0.5,
    /** User propensity to use tracks. */
    @Json(name = "use_tracks") val useTracks: Double? = null,
    /** Top speed of the motorcycle. */
    @Json(name = "top_speed") val topSpeed: Int? = 140,
    /** Generates the shortest path rather than the best path for the mode. */
    @Json(name = "shortest") val shortest: Boolean? = false,
    /** Whether to ignore closures when generating paths. */
    @Json(name = "ignore_closures") val ignoreClosures: Boolean? = false,
    /** Include high occupancy roads (designated as HOV2). */
    @Json(name = "include_hov2") val includeHov2: Boolean? = false,
    /** Include high occupancy roads (designated as HOV3). */
    @Json(name = "include_hov3") val includeHov3: Boolean? = false,
    /** Include high occupancy toll roads (designated as HOT). */
    @Json(name = "include_hot") val includeHot: Boolean? = false,
    /** User propensity to use trails. */
    @Json(name = "use_trails") val useTrails: Double? = 0.0
)
