// Stand-in for valhalla-mobile's route request model (outside code that cannot be had): the
// locations to route through, the costing model and the directions options.
package com.valhalla.api.models

import com.squareup.moshi.Json

data class RouteRequest(
    @Json(name = "locations") val locations: List<RoutingWaypoint>,
    @Json(name = "costing") val costing: CostingModel = CostingModel.auto,
    @Json(name = "directions_options") val directionsOptions: DirectionsOptions? = null,
)

data class RoutingWaypoint(
    @Json(name = "lat") val lat: Double,
    @Json(name = "lon") val lon: Double,
)

enum class CostingModel {
    auto,
    bicycle,
    bus,
    motor_scooter,
    motorcycle,
    pedestrian,
    truck,
}
