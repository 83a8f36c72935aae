package com.osrm.api.models

import com.squareup.moshi.Json

/**
 * 
 * @param datasourceNames Name of the OpenStreetMap data to which the value&#39;s belongs.
 */


data class AnnotationMetadata (
    /* Name of the OpenStreetMap data to which the value's belongs. */
    @Json(name = "datasource_names")
val datasourceNames: List<String>? = null
)
