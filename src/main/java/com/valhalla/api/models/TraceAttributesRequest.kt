package com.valhalla.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a trace_attributes request.
 *
 * @property costing Supported costing models: auto, auto_data_fix, auto_shorter, bicycle, bikeshare,
 *                   bus, hov, motorcycle, motor_scooter, multimodal, pedestrian, transit, truck.
 * @property id Name of the trace.
 * @property shape Array of shape points along with optional timestamps and accuracies.
 * @property encodedPolyline The encoded polyline (Google polyline6 format).
 * @property costingOptions Options to apply for the chosen costing model. Costing options are always a sub-tag of
 *                          costing_options and should be named the same as the costing model they represent.
 * @property shapeMatch Algorithm to use for matching the input shape points. Possible values: walk_or_snap, edge_walk, map_snap.
 * @property directionsOptions Directions-type object which describes the language, units, and the instruction type of
 *                             narration to use to describe each maneuver.
 * @property filters A "filter" is some combination of properties of edges and/or nodes being matched.
 */
data class TraceAttributesRequest(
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

    @Json(name = "filters")
    val filters: TraceAttributeFilterOptions? = null,
) {
    /**
     * The Algorithm to use for matching the input shape points.
     *
     * - map_snap: algorithm will try to find exact shape path
     * - edge_walk: correlates the input route to the existing road network
     * - walk_or_snap: will try to walk shape and if it deviates walk will make use of map_snap to
     *                 try to match it back to the original shape
     */
    @JsonClass(generateAdapter = false)
    enum class ShapeMatch(val value: String) {
        @Json(name = "edge_walk")
        edge_walk("edge_walk"),

        @Json(name = "map_snap")
        map_snap("map_snap"),

        /**
         * The names are matched exactly and are case-sensitive.
         */
        @Json(name = "walk_or_snap")
        walk_or_snap("walk_or_snap"),
    }
}
