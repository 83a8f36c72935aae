// Stand-in for valhalla-mobile's route results and errors (outside code that cannot be had):
// what Valhalla.route returns and throws.
package com.valhalla.valhalla

import com.valhalla.api.models.RouteResponse
import com.osrm.api.models.RouteResponse as OsrmRouteResponse

sealed class ValhallaResponse {
    /** The engine's own route format. */
    data class Json(val response: RouteResponse) : ValhallaResponse()

    /** The OSRM-compatible route format. */
    data class Osrm(val response: OsrmRouteResponse) : ValhallaResponse()
}

sealed class ValhallaException(message: String? = null) : Exception(message) {
    /** The engine answered with an error. */
    class Internal(val error: ErrorResponse) : ValhallaException(error.error)

    /** The engine's error answer could not be read. */
    class InvalidError : ValhallaException()

    /** The engine's route answer could not be read. */
    class InvalidResponse : ValhallaException()

    /** The requested format has no decoder. */
    class NotSupported : ValhallaException()
}
