package com.valhalla.api.models

import com.squareup.moshi.Json

/**
 * Represents the base response from a trace_attributes request.
 *
 * @property edges An array of edges from the map-matching algorithm.
 * @property admins Administrative regions (e.g., states/provinces in the US) traversed by the path.
 * @property matchedPoints An array of map-matched points or coordinates along the path, each containing:
 *  - type: Type about the matched point: matched, interpolated, or unmatched
 *  - lat: The latitude of the matched GPS location.
 *  - lon: The longitude of the matched GPS location.
 *  - side_of_street: The side of the road ('right' or 'left'); only provided for side_of_street: true.
 * @property osmChangeset The maximum OpenStreetMap changeset ID for all ways used in the route.
 * @property shape Full shape of the matched trace (encoded polyline).
 * @property confidenceScore Confidence score for the matched route [0-1].
 */
data class TraceAttributesBaseResponse(
    @Json(name = "edges")
    val edges: List<TraceEdge>? = null,

    @Json(name = "admins")
    val admins: List<AdminRegion>? = null,

    @Json(name = "matched_points")
    val matchedPoints: List<MatchedPoint>? = null,

    @Json(name = "osm_changeset")
    val osmChangeset: Int? = null,

    @Json(name = "shape")
    val shape: String? = null,

    @Json(name = "confidence_score")
    val confidenceScore: Double? = null,
)
