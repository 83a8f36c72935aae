/*
 * Holds the costing options for truck routing as one immutable value, with each property tied by
 * its Moshi @Json annotation to a snake_case JSON key such as "gate_cost" or "axle_load". Every
 * property is nullable and has a default.
 */
package com.valhalla.api.models

import com.squareup.moshi.Json

/**
 * Calling the constructor without an argument uses that property's default. For example,
 * TruckCostingOptions(height = 3.5) keeps weight at 21.77 and gateCost at 15. Passing null sets
 * that property to null instead of its default. servicePenalty, useLivingStreets and useTracks
 * default to null. Being a data class, it offers copy() for changing single options.
 */
data class TruckCostingOptions(
    @Json(name = "maneuver_penalty") val maneuverPenalty: Int? = 5,
    @Json(name = "gate_cost") val gateCost: Int? = 15,
    @Json(name = "gate_penalty") val gatePenalty: Int? = 300,
    @Json(name = "country_crossing_cost") val countryCrossingCost: Int? = 600,
    @Json(name = "country_crossing_penalty") val countryCrossingPenalty: Int? = 0,
    @Json(name = "service_penalty") val servicePenalty: Int? = null,
    @Json(name = "service_factor") val serviceFactor: Double? = 1.0,
    @Json(name = "use_living_streets") val useLivingStreets: Double? = null,
    @Json(name = "use_ferry") val useFerry: Double? = 0.5,
    @Json(name = "height") val height: Double? = 4.11,
    @Json(name = "width") val width: Double? = 2.6,
    @Json(name = "toll_booth_cost") val tollBoothCost: Int? = 15,
    @Json(name = "toll_booth_penalty") val tollBoothPenalty: Int? = 0,
    @Json(name = "ferry_cost") val ferryCost: Int? = 300,
    @Json(name = "use_highways") val useHighways: Double? = 0.5,
    @Json(name = "use_tolls") val useTolls: Double? = 0.5,
    @Json(name = "use_tracks") val useTracks: Double? = null,
    @Json(name = "top_speed") val topSpeed: Int? = 140,
    @Json(name = "shortest") val shortest: Boolean? = false,
    @Json(name = "ignore_closures") val ignoreClosures: Boolean? = false,
    @Json(name = "include_hov2") val includeHov2: Boolean? = false,
    @Json(name = "include_hov3") val includeHov3: Boolean? = false,
    @Json(name = "include_hot") val includeHot: Boolean? = false,
    @Json(name = "length") val length: Double? = 21.64,
    @Json(name = "weight") val weight: Double? = 21.77,
    @Json(name = "axle_load") val axleLoad: Double? = 9.07,
    @Json(name = "hazmat") val hazmat: Boolean? = false
)
