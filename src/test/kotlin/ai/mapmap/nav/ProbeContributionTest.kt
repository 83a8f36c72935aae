/*
 * Runs a replayed drive through NavigationEngine and contributingProbe against a local
 * GatewayServer, then reads the probe packs the gateway received. contribute gives the uploader
 * its own single-thread executor and shuts it down once the flow completes, so every queued upload
 * has ended before gateway.probes is read. The tests cover an enabled drive's pack contents, a
 * disabled config, and a trip too short to report.
 */
package ai.mapmap.nav

import ai.mapmap.replay.DriveCorpus
import ai.mapmap.routing.ValhallaConfigWriter
import com.valhalla.valhalla.ValhallaKotlin
import gateway.GatewayServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.mapmap.ProbeConfig

// In the sandbox, as NavigationEngineTest is: the coroutines library's Android probe must not
// initialise the class path's android.os.Build for the Robolectric tests that follow.
@RunWith(RobolectricTestRunner::class)
class ProbeContributionTest {
    /**
     * One temporary directory per test instance serves both the gateway and the route's tile and
     * config.
     */
    private val root = Files.createTempDirectory("probe").toFile()
    /**
     * The gateway is started when the test instance is constructed and closed after each test.
     */
    private val gateway = GatewayServer(root, "partner-key").start()

    /** A straight 1.1 km route north from (48.0, 11.0), routed by the engine stand-in. */
    private val routeJson: String = run {
        val tiles = File(root, "tiles").apply { mkdirs() }
        File(tiles, "0.gph").writeText("tile")
        val config = ValhallaConfigWriter.write(tiles, File(root, "valhalla.json"))
        ValhallaKotlin().route("""{"locations":[{"lat":48.0,"lon":11.0},{"lat":48.01,"lon":11.0}]}""", config.path)
    }

    @After
    fun stop() = gateway.close()

    /** `count` fixes 55.6 m and 4 s apart, driving north at 50 km/h from the route's start. */
    private fun drive(count: Int) = ReplayLocationProvider(
        DriveCorpus.parse(
            (listOf("""{"format_version":1,"name":"probe"}""") + (0 until count).map {
                """{"t_ms":${it * 4000},"lat":${48.0 + it * 0.0005},"lon":11.0,"speed_mps":13.89,"horizontal_accuracy_m":5}"""
            }).joinToString("\n"),
        ),
        timeScale = 0.0,
        epochStartMs = 1_700_000_000_000L,
    )

    /** Runs the drive through [contributingProbe] and waits for every upload to end. */
    private fun contribute(config: ProbeConfig, fixes: Int): List<NavigationState> = runBlocking {
        // A dedicated executor, so that shutdown plus awaitTermination can wait for the uploads
        // the flow queued.
        val executor = Executors.newSingleThreadExecutor()
        val uploader = HttpProbeUploader(gateway.baseUrl, "partner-key", executor = executor)
        val states = NavigationEngine(routeJson).navigate(drive(fixes))
            .contributingProbe(config, uploader, routeRef = "route-7", territory = "de-by")
            .toList()
        // awaitTermination returns false if uploads are still running after 10 s, which fails the
        // test instead of reading an incomplete probe list.
        executor.shutdown()
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS))
        states
    }

    @Test
    fun anEnabledDrivePostsOnePackWithItsScopeAndSegments() {
        // 21 fixes span 20 × 55.6 ≈ 1112 m and 80 s, well past the 200 suppression distance, and
        // run from the route's start to arrival.
        val states = contribute(ProbeConfig(enabled = true, tripEndSuppressionM = 200.0, minSegmentObservations = 3u), 21)

        assertTrue(states.last().isArrived)
        // single also asserts that the whole drive produced exactly one pack.
        val pack = JSONObject(gateway.probes.single())
        assertEquals("route-7", pack.getString("route_ref"))
        assertEquals("de-by", pack.getString("territory"))
        val segment = pack.getJSONArray("segments").getJSONObject(0)
        assertEquals(0, segment.getInt("step_index"))
        // The bucket is derived from the fixed epochStartMs, so it is the same on every run.
        assertEquals("22:10", segment.getString("tod_bucket"))
        assertTrue(segment.getInt("observations") >= 3)
        // 13.89 m/s is 50.0 km/h, and every fix reports that same speed, so the mean is 50.0.
        assertEquals(50.0, segment.getDouble("mean_speed_kmh"), 0.1)
        val eta = pack.getJSONArray("events").getJSONObject(0)
        assertEquals("eta_outcome", eta.getString("type"))
        // 20 intervals of 4 s between the first and last fix give the 80 s actual time.
        assertEquals(80.0, eta.getDouble("actual_s"), 0.001)
    }

    @Test
    fun aDisabledConfigPassesStatesThroughAndPostsNothing() {
        val states = contribute(ProbeConfig(enabled = false), 21)

        // With probing disabled, one state per fix still comes through, 21 in all, ending in
        // arrival.
        assertEquals(21, states.size)
        assertTrue(states.last().isArrived)
        assertTrue(gateway.probes.isEmpty())
    }

    @Test
    fun aTripShorterThanTheSuppressionDistanceYieldsNoPack() {
        // Six fixes cover 5 × 55.6 ≈ 278 m, short of the 500 suppression distance, so no pack is
        // posted.
        val states = contribute(ProbeConfig(enabled = true, tripEndSuppressionM = 500.0), 6)

        assertEquals(6, states.size)
        assertTrue(gateway.probes.isEmpty())
    }
}
