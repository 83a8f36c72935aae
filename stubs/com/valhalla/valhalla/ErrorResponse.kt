// Stand-in for valhalla-mobile's error model (outside code that cannot be had): the engine's
// error answer.
package com.valhalla.valhalla

import com.squareup.moshi.Json

data class ErrorResponse(
    @Json(name = "error_code") val errorCode: Int? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "status_code") val statusCode: Int? = null,
    @Json(name = "status") val status: String? = null,
)
