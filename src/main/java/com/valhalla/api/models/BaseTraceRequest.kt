package com.valhalla.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Base trace request model
 *
 * @property costing Mandatory costing method
 * @property id Optional client-assigned identifier for the request
 * @property shape Array of latitude,longitude pairs
 * @property encodedPolyline Encoded route path polyline
 * @property costingOptions Costing options
 * @property shapeMatch Map matching mode. See [ShapeMatch] for available values.
 * @property directionsOptions Locale/language-specific directions parameters. See [DirectionsOptions] for available options.
 */
data class BaseTraceRequest(
    @Json(name = "costing")
    val costing: MapMatchCostingModel,

    @Json(name = "id")
    val id: String? = null,

    @Json(name = "shape")
    val shape: List<MapMatchWaypoint>? = null,

    @Json(name = "encoded_polyline")
    val encodedPolyline: String? = null,

    @Json(name = "costing_options")
    val costingOptions: CostingOptions? = null,

    @Json(name = "shape_match")
    val shapeMatch: ShapeMatch? = null,

    @Json(name = "directions_options")
    val directionsOptions: DirectionsOptions? = null,
) {
    /**
     * Map matching mode. Valid values are:
     * - edge_walk
     * - map_snap
     * - walk_or_snap
     */
    @JsonClass(generateAdapter = false)
    enum class ShapeMatch(val value: String) {
        @Json(name = "edge_walk")
        edge_walk("edge_walk"),

        @Json(name = "map_snap")
        map_snap("map_snap"),

        @Json(name = "walk_or_snap")
        walk_or_snap("walk_or_snap")
    }
}
