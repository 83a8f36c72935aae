// Stand-in for valhalla-mobile's directions options model (outside code that cannot be had): the
// format of the engine's answer.
package com.valhalla.api.models

import com.squareup.moshi.Json

data class DirectionsOptions(
    @Json(name = "format") val format: Format? = null,
) {
    enum class Format {
        json,
        gpx,
        osrm,
        pbf,
    }
}
