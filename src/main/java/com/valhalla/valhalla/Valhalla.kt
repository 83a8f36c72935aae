/*
 * Wraps a native routing engine behind a typed request/response API. The constructor writes the
 * config through the config manager and builds an actor bound to that file's absolute path. Each
 * route call turns the RouteRequest into JSON with Moshi and passes the string to the actor. The
 * returned text is then decoded either as an error, an OSRM response or a Valhalla JSON response.
 */
package com.valhalla.valhalla

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valhalla.api.models.DirectionsOptions
import com.valhalla.api.models.RouteRequest
import com.valhalla.api.models.RouteResponse
import com.valhalla.config.models.ValhallaConfig
import com.valhalla.valhalla.config.ValhallaConfigManager
import com.osrm.api.models.RouteResponse as OsrmRouteResponse

class Valhalla(
    context: Context,
    config: ValhallaConfig,
    valhallaConfigManager: ValhallaConfigManager = ValhallaConfigManager(context),
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
) {
    private val valhallaActor: ValhallaActorProviding

    init {
        valhallaConfigManager.writeConfig(config)
        // The path handed to the actor names the file written on the line above, so the config
        // must be written first.
        valhallaActor = ValhallaActor(valhallaConfigManager.absolutePath)
    }

    fun route(request: RouteRequest): ValhallaResponse {
        val requestString = moshi.adapter(RouteRequest::class.java).toJson(request)

        val string = valhallaActor.route(requestString)

        // Errors are found by substring. Text containing "code" but not "routes" is parsed as
        // ErrorResponse, while any body containing "routes" takes the success branch.
        if (string.contains("code") and !string.contains("routes")) {
            val error = moshi.adapter(ErrorResponse::class.java).fromJson(string)
            // A body that Moshi decodes to null still fails, as InvalidError rather than Internal.
            error?.let { throw ValhallaException.Internal(it) } ?: kotlin.run {
                throw ValhallaException.InvalidError()
            }
        } else {
            // A null options object or format, or any other format, falls through to parsing as
            // Valhalla's own JSON below.
            when (request.directionsOptions?.format) {
                DirectionsOptions.Format.osrm -> {
                    val osrmRouteResponse =
                        moshi.adapter(OsrmRouteResponse::class.java).fromJson(string)
                            ?: throw ValhallaException.InvalidResponse()
                    return ValhallaResponse.Osrm(osrmRouteResponse)
                }
                DirectionsOptions.Format.gpx -> throw ValhallaException.NotSupported()
                DirectionsOptions.Format.pbf -> throw ValhallaException.NotSupported()
                else -> {}
            }

            val routeResponse = moshi.adapter(RouteResponse::class.java).fromJson(string)
                ?: throw ValhallaException.InvalidResponse()

            return ValhallaResponse.Json(routeResponse)
        }
    }
}
