/*
 * Runs the Valhalla wrapper under Robolectric with a config whose mjolnir tile folder lies in the
 * app's files folder. It checks that a route answer equals a direct ValhallaKotlin call on the
 * same request JSON, that the directions format picks the response decoder, and that an engine
 * error answer becomes ValhallaException.Internal.
 */
package com.valhalla.valhalla

import android.content.Context
import com.valhalla.api.models.DirectionsOptions
import com.valhalla.api.models.RouteRequest
import com.valhalla.api.models.RouteResponse
import com.valhalla.api.models.RoutingWaypoint
import com.valhalla.config.models.ValhallaConfig
import com.valhalla.valhalla.config.ValhallaConfigManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValhallaTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val locations = listOf(RoutingWaypoint(52.52, 13.405), RoutingWaypoint(52.51, 13.39))

    private fun valhalla(withTiles: Boolean): Valhalla {
        val tileDir = File(context.filesDir, "tiles").apply { mkdirs() }
        // With tiles, one small .gph file exists in the tile folder; without them the folder is
        // empty.
        if (withTiles) File(tileDir, "0.gph").writeText("tile")
        return Valhalla(context, ValhallaConfig(ValhallaConfig.Mjolnir(tileDir.absolutePath)))
    }

    private fun request(format: DirectionsOptions.Format?) = RouteRequest(locations, directionsOptions = DirectionsOptions(format))

    @Test
    fun routeBetweenTwoLocationsIsTheEnginesAnswer() {
        val response = valhalla(withTiles = true).route(request(null))

        val requestJson = moshi.adapter(RouteRequest::class.java).toJson(request(null))
        // The raw call reads the config at ValhallaConfigManager's path and is decoded with the
        // same Moshi adapter, so equality shows that the wrapper returns the engine's answer as
        // decoded JSON.
        val answer = ValhallaKotlin().route(requestJson, ValhallaConfigManager(context).absolutePath)
        val expected = moshi.adapter(RouteResponse::class.java).fromJson(answer)
        assertEquals(ValhallaResponse.Json(expected!!), response)
        val trip = (response as ValhallaResponse.Json).response.trip
        assertEquals(listOf(1, 4), trip.legs.single().maneuvers.map { it.type })
        // The straight-line distance between the two waypoints is about 1.51 km, which this window
        // brackets.
        assertTrue(trip.summary.length in 1.45..1.55)
    }

    @Test
    fun formatChoosesTheDecoder() {
        val valhalla = valhalla(withTiles = true)

        val osrm = valhalla.route(request(DirectionsOptions.Format.osrm)) as ValhallaResponse.Osrm
        assertEquals("Ok", osrm.response.code)
        assertEquals(1, osrm.response.routes!!.single().legs!!.size)
        try {
            // gpx output has no decoder, so route throws NotSupported instead of returning.
            valhalla.route(request(DirectionsOptions.Format.gpx))
            fail("gpx is decoded")
        } catch (_: ValhallaException.NotSupported) {
        }
    }

    @Test
    fun engineErrorAnswerThrowsInternal() {
        try {
            valhalla(withTiles = false).route(request(null))
            fail("routed without tiles")
        } catch (e: ValhallaException.Internal) {
            assertEquals(171, e.error.errorCode)
        }
    }
}
