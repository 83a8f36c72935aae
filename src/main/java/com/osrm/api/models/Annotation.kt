package com.osrm.api.models

import com.squareup.moshi.Json

/**
 * 
 * @param distance Distance between each coordinate pair.
 * @param duration Duration for each of the segments between coordinate pairs. The value&#39;s units are seconds.
 * @param datasources The OSRM internal id of the datasource for each coordinate pair.
 * @param nodes The OSM node ids for each coordinate pair.
 * @param weight The routing weights between each coordinate pair.
 * @param speed The speed between each coordinate pair. The value&#39;s type is float. The value&#39;s units are meters per second.
 */


data class Annotation (
    /* Distance between each coordinate pair. */
    @Json(name = "distance")
val distance: List<Double>? = null,
    /* Duration for each of the segments between coordinate pairs. The value's units are seconds. */
    @Json(name = "duration")
val duration: List<Double>? = null,
    /* The OSRM internal id of the datasource for each coordinate pair. */
    @Json(name = "datasources")
val datasources: List<Int>? = null,
    /* The OSM node ids for each coordinate pair. */
    @Json(name = "nodes")
val nodes: List<Int>? = null,
    /* The routing weights between each coordinate pair. */
    @Json(name = "weight")
val weight: List<Int>? = null,
    /* The speed between each coordinate pair. The value's type is float. The value's units are meters per second. */
    @Json(name = "speed")
val speed: List<Double>? = null,
    @Json(name = "metadata")
val metadata: AnnotationMetadata? = null
)
