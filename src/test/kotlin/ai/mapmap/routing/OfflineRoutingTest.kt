/*
 * Exercises OfflineRouting against a ValhallaMobileRouter built over a temporary tile folder. It
 * covers a three-point truck route, the JSON request that OfflineRouting builds, rejection of bad
 * input before the router runs, engine failures surfaced as NavCoreException.Routing, and the
 * style helpers that toggle 3D building layers. Route results are checked against a great-circle
 * length computed locally from the same points.
 */
package ai.mapmap.routing

import java.io.File
import java.nio.file.Files
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.mapmap.AdrProfile
import uniffi.mapmap.CostingModel
import uniffi.mapmap.NavCoreException
import uniffi.mapmap.RoutePoint
import uniffi.mapmap.styleForNavigation
import uniffi.mapmap.styleWithBuildings3d

class OfflineRoutingTest {
    private val root: File = Files.createTempDirectory("offline-routing").toFile()
    private val points = listOf(RoutePoint(48.85, 2.35), RoutePoint(48.86, 2.37), RoutePoint(48.87, 2.36))

    /**
     * Haversine distance in metres; summed over consecutive points it gives the expected route
     * length, since the test expects the route geometry to be exactly the input points.
     */
    private fun meters(a: RoutePoint, b: RoutePoint): Double {
        val h = sin(Math.toRadians(b.lat - a.lat) / 2).pow(2) +
            cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(Math.toRadians(b.lon - a.lon) / 2).pow(2)
        return 2 * 6_371_008.8 * asin(sqrt(h))
    }

    private fun router(withTiles: Boolean): ValhallaMobileRouter {
        val tiles = File(root, "tiles").apply { mkdirs() }
        // With tiles, one 8-byte .gph file sits in the tile tree; without them the folder stays
        // empty, which the empty-tile test relies on.
        if (withTiles) File(tiles, "0/000/000.gph").apply { parentFile.mkdirs() }.writeBytes(ByteArray(8))
        return ValhallaMobileRouter.fromTileDir(tiles, root)
    }

    @Test
    fun routesThroughTheValhallaRouter() {
        val route = runBlocking { OfflineRouting.route(router(withTiles = true), points, CostingModel.TRUCK, AdrProfile()) }

        // The two legs join at the via point, and the second leg's maneuvers index the joined geometry.
        assertEquals(points, route.geometry)
        val length = points.zipWithNext { a, b -> meters(a, b) }.sum()
        // The tolerance is 0.2 % of the summed leg lengths, so for legs totalling about 3.2 km the
        // distance may differ by roughly 6 m.
        assertEquals(length, route.summary.distanceM, length * 0.002)
        assertEquals(listOf(1u, 4u, 1u, 4u), route.maneuvers.map { it.maneuverType })
        // Each leg contributes two maneuvers. The first leg begins at shape index 0, and the
        // second leg's maneuvers begin at 1, the via point, rather than 0, because their indices
        // refer to the joined three-point geometry.
        assertEquals(listOf(0u, 1u, 1u, 2u), route.maneuvers.map { it.beginShapeIndex })
        assertTrue(route.maneuvers[0].distanceM > 100 && route.maneuvers[0].instruction.startsWith("Head"))
        assertTrue(route.valhallaResponseJson.contains("\"trip\""))
    }

    @Test
    fun buildsTheRequestWithTruckOptionsForAnAdrProfile() {
        val adr = AdrProfile(heightM = 3.9, axleCount = 5u, hazmat = true)
        val request = JSONObject(OfflineRouting.buildRequest(points.take(2), CostingModel.TRUCK, adr))
        assertEquals("truck", request.getString("costing"))
        assertEquals(48.86, request.getJSONArray("locations").getJSONObject(1).getDouble("lat"), 0.0)
        val truck = request.getJSONObject("costing_options").getJSONObject("truck")
        assertEquals(3.9, truck.getDouble("height"), 0.0)
        assertEquals(5, truck.getInt("axle_count"))
        assertTrue(truck.getBoolean("hazmat"))
        // Only the truck options the profile sets are written; axle_load was not given, so it is
        // absent.
        assertFalse(truck.has("axle_load"))
        assertFalse(JSONObject(OfflineRouting.buildRequest(points, CostingModel.BICYCLE)).has("costing_options"))
        // A single location cannot form a route, so building the request fails with
        // InvalidArgument.
        assertThrows(NavCoreException.InvalidArgument::class.java) { OfflineRouting.buildRequest(points.take(1)) }
    }

    @Test
    fun adrProfileWithNonTruckCostingIsRejectedBeforeRouting() {
        var called = false
        val router = object : OfflineRouter {
            override fun route(requestJson: String): String = "{}".also { called = true }
        }
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { OfflineRouting.route(router, points, CostingModel.AUTO, AdrProfile()) }
        }
        // The router records whether it ran. Because the flag stays false, the check that rejects
        // AUTO costing with a profile must happen before any request reaches the router.
        assertFalse(called)
    }

    @Test
    fun emptyTileDirFailsWithTheEnginesMessage() {
        val e = assertThrows(NavCoreException.Routing::class.java) {
            runBlocking { OfflineRouting.route(router(withTiles = false), points) }
        }
        // The message is the engine's own text, passed through unchanged.
        assertEquals("No suitable edges near location", e.message)
    }

    @Test
    fun malformedAnswersAreRoutingErrors() {
        assertThrows(NavCoreException.Routing::class.java) { OfflineRouting.parseResponse("{\"trip\":") }
        // Truncated JSON and a reply without a trip both come back as a Routing error rather than
        // a parse exception.
        assertThrows(NavCoreException.Routing::class.java) { OfflineRouting.parseResponse("{\"status\":0}") }
    }

    @Test
    fun stylesShowOrHideOnlyThe3dBuildingLayers() {
        val style = """{"version":8,"layers":[{"id":"b","type":"fill-extrusion"},{"id":"w","type":"fill","layout":{"visibility":"none"}}]}"""
        fun visibility(json: String) = JSONObject(json).getJSONArray("layers").let { layers ->
            (0 until layers.length()).map { layers.getJSONObject(it).optJSONObject("layout")?.optString("visibility") }
        }
        // Layer b is a fill-extrusion and follows the flag, while layer w is a plain fill and
        // stays hidden in every case. styleForNavigation keeps 3D buildings unless keepBuildings3d
        // is false.
        assertEquals(listOf("none", "none"), visibility(styleWithBuildings3d(style, false)))
        assertEquals(listOf("visible", "none"), visibility(styleWithBuildings3d(style, true)))
        assertEquals(listOf("visible", "none"), visibility(styleForNavigation(style)))
        assertEquals(listOf("none", "none"), visibility(styleForNavigation(style, keepBuildings3d = false)))
        assertThrows(NavCoreException.InvalidArgument::class.java) { styleWithBuildings3d("not json", true) }
    }
}
