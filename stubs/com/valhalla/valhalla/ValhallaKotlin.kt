// Stand-in for the Valhalla routing engine (outside native code that cannot be had): it holds no
// road graph. It checks that the config's `mjolnir.tile_dir` holds files, then routes in straight
// lines between consecutive locations: one leg each, length by great-circle distance, time from a
// speed per costing model. It answers in Valhalla's route JSON (lengths in kilometers, times in
// seconds, shapes as polyline6), in the OSRM-style JSON for `directions_options.format` "osrm", and
// with Valhalla's error JSON when it cannot route.
package com.valhalla.valhalla

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class ValhallaKotlin {
    private val json =
        Moshi.Builder().build().adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        )

    /** Answers the route [request] (Valhalla route JSON) with the config file at [configPath]. */
    fun route(request: String, configPath: String): String {
        // Only `mjolnir.tile_dir` is read from the config, and it is only checked for holding some
        // file; the Valhalla engine loads its routing tiles from that directory, while this stub
        // reads none of them.
        val mjolnir = json.fromJson(File(configPath).readText())?.get("mjolnir") as? Map<*, *>
        val tileDir = mjolnir?.get("tile_dir") as? String
        if (tileDir.isNullOrEmpty() || File(tileDir).list().isNullOrEmpty()) {
            return error(171, "No suitable edges near location")
        }
        val body = json.fromJson(request).orEmpty()
        val points =
            (body["locations"] as? List<*>).orEmpty().map {
                val location = it as Map<*, *>
                Point((location["lat"] as Number).toDouble(), (location["lon"] as Number).toDouble())
            }
        if (points.size < 2) return error(120, "Insufficient number of locations provided")
        // Travel time comes from one fixed speed per costing model, whereas Valhalla takes it from
        // the speeds of the roads it routes over; this stub also ignores every request field
        // except locations, costing and directions_options.format, so options such as units and
        // language have no effect, unlike in Valhalla.
        val kmh = SPEED_KMH[body["costing"]] ?: SPEED_KMH.getValue("auto")
        val legs = points.zipWithNext()
        // Each leg is the straight great-circle line between two consecutive locations, not a path
        // along roads as Valhalla computes it.
        val km = legs.map { (a, b) -> greatCircleKm(a, b) }
        val seconds = km.map { it / kmh * 3600 }
        val format = (body["directions_options"] as? Map<*, *>)?.get("format")
        if (format == "osrm") {
            val osrmLegs = km.indices.map { mapOf("distance" to round3(km[it] * 1000), "duration" to round3(seconds[it])) }
            val osrmRoute =
                mapOf(
                    "distance" to round3(km.sum() * 1000),
                    "duration" to round3(seconds.sum()),
                    "geometry" to polyline6(points),
                    "legs" to osrmLegs,
                )
            val waypoints = points.map { mapOf("location" to listOf(it.lon, it.lat), "name" to "") }
            return json.toJson(mapOf("code" to "Ok", "routes" to listOf(osrmRoute), "waypoints" to waypoints))
        }
        val tripLegs =
            legs.mapIndexed { i, (a, b) ->
                val last = i == legs.lastIndex
                val head = "Head ${cardinal(a, b)}"
                val arrive = if (last) "You have arrived at your destination." else "You have arrived at via point ${i + 1}."
                // Each leg always gets exactly a start maneuver and an arrival maneuver, whereas
                // Valhalla gives one maneuver for each turn along the route.
                val maneuvers =
                    listOf(
                        maneuver(1, "$head.", "$head for ${"%.1f".format(Locale.US, km[i])} kilometers.", km[i], seconds[i], 0, 1),
                        maneuver(4, arrive, arrive, 0.0, 0.0, 1, 1),
                    )
                mapOf("maneuvers" to maneuvers, "summary" to summary(km[i], seconds[i]), "shape" to polyline6(listOf(a, b)))
            }
        val trip =
            mapOf(
                "locations" to points.mapIndexed { i, p -> mapOf("type" to "break", "lat" to p.lat, "lon" to p.lon, "original_index" to i) },
                "legs" to tripLegs,
                "summary" to summary(km.sum(), seconds.sum()),
                "status_message" to "Found route between points",
                "status" to 0,
                "units" to "kilometers",
                "language" to "en-US",
            )
        return json.toJson(mapOf("trip" to trip))
    }

    private fun error(code: Int, message: String) =
        json.toJson(mapOf("error_code" to code, "error" to message, "status_code" to 400, "status" to "Bad Request"))

    private fun maneuver(type: Int, instruction: String, verbal: String, km: Double, seconds: Double, begin: Int, end: Int) =
        mapOf(
            "type" to type,
            "instruction" to instruction,
            "verbal_pre_transition_instruction" to verbal,
            "length" to round3(km),
            "time" to round3(seconds),
            "begin_shape_index" to begin,
            "end_shape_index" to end,
        )

    private fun summary(km: Double, seconds: Double) = mapOf("length" to round3(km), "time" to round3(seconds))

    private class Point(val lat: Double, val lon: Double)

    private companion object {
        const val EARTH_RADIUS_KM = 6371.0088

        val SPEED_KMH =
            mapOf(
                "auto" to 50.0,
                "bus" to 40.0,
                "truck" to 45.0,
                "motorcycle" to 50.0,
                "motor_scooter" to 30.0,
                "bicycle" to 18.0,
                "pedestrian" to 5.0,
            )

        val DIRECTIONS = listOf("north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest")

        fun round3(value: Double) = (value * 1000).roundToLong() / 1000.0

        fun greatCircleKm(a: Point, b: Point): Double {
            val dLat = Math.toRadians(b.lat - a.lat)
            val dLon = Math.toRadians(b.lon - a.lon)
            val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLon / 2).pow(2)
            return 2 * EARTH_RADIUS_KM * atan2(sqrt(h), sqrt(1 - h))
        }

        /** The compass direction of the initial bearing from [a] to [b]. */
        fun cardinal(a: Point, b: Point): String {
            val lat1 = Math.toRadians(a.lat)
            val lat2 = Math.toRadians(b.lat)
            val dLon = Math.toRadians(b.lon - a.lon)
            val bearing = Math.toDegrees(atan2(sin(dLon) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)))
            return DIRECTIONS[((bearing + 360) / 45).roundToInt() % 8]
        }

        /** Encoded polyline with six decimal digits of precision. */
        fun polyline6(points: List<Point>): String {
            val out = StringBuilder()
            var lastLat = 0L
            var lastLon = 0L
            for (p in points) {
                val lat = (p.lat * 1e6).roundToLong()
                val lon = (p.lon * 1e6).roundToLong()
                encode(lat - lastLat, out)
                encode(lon - lastLon, out)
                lastLat = lat
                lastLon = lon
            }
            return out.toString()
        }

        fun encode(delta: Long, out: StringBuilder) {
            var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
            while (v >= 0x20) {
                out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
                v = v shr 5
            }
            out.append((v + 63).toInt().toChar())
        }
    }
}
