/*
 * Calls the JS functions of the MapmapNav Expo module through a ModuleHost under Robolectric,
 * against a local GatewayServer that serves a TestPackage signed by a test key. Construction
 * publishes the package, writes and signs the channel index, and starts the server. Every host
 * event is recorded so tests can look events up by name, and the host and server are shut down
 * after each test. The module does not trust the test key, so test packages install only through a
 * TerritoryStore built with that key over the module's territory folder.
 */
package expo.modules.mapmapreactnative

import ai.mapmap.territory.TerritoryStore
import ai.mapmap.territory.TestPackage
import ai.mapmap.territory.TestSigner
import android.Manifest
import android.location.Location
import android.location.LocationManager
import expo.modules.kotlin.ModuleHost
import expo.modules.kotlin.exception.CodedException
import gateway.GatewayServer
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The JS functions of `MapmapNav`, called the way the Expo host calls them. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MapmapNavModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val work: File = Files.createTempDirectory("mapmap-module").toFile()
    private val signer = TestSigner()
    private val pkg = TestPackage()
    /**
     * The server is built with KEY, so an init with any other key gets an AUTH rejection.
     */
    private val gateway = GatewayServer(File(work, "gateway"), KEY).also { server ->
        pkg.publish(File(work, "gateway"), signer)
        val index = """{"territories":[{"id":"alps","name":"Alps","version":"1","size_bytes":4096}]}""".toByteArray()
        File(work, "gateway/territories.json").writeBytes(index)
        File(work, "gateway/territories/index.sig").writeText(signer.sign(index))
        server.start()
    }
    /**
     * A thread-safe list, because events can be added from module threads while the test thread
     * reads and filters it.
     */
    private val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()
    private val host = ModuleHost(MapmapReactNativeModule(), app).apply { addListener { name, body -> events += name to body } }

    @After
    fun stop() {
        host.destroy()
        gateway.close()
    }

    private fun call(name: String, vararg args: Any?): Any? = runBlocking { host.call(name, *args) }

    /**
     * Returns the CodedException code of a rejected call; a call that resolves fails the test, and
     * the empty string only satisfies the return type.
     */
    private fun rejection(name: String, vararg args: Any?): String =
        try {
            call(name, *args)
            fail("$name resolved")
            ""
        } catch (e: CodedException) {
            e.code
        }

    private fun init(key: String = KEY) = call("init", key, gateway.baseUrl)

    /** The test's package installed behind the publisher-key check, as a store given the test's key does. */
    private fun installWithTestKey() = runBlocking {
        // Uses the module's own territory folder, so after init the module lists this package as
        // installed.
        TerritoryStore(File(app.filesDir, "mapmap/territories"), signer.publicKeyHex).installDirectory(pkg.writeDir(File(work, "pkg"), signer))
    }

    private fun events(name: String) = events.filter { it.first == name }.map { it.second }

    /**
     * Polls every 20 ms and fails once 20 s pass without the condition becoming true.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun initRunsOnceAndGuardsTheOtherCalls() {
        assertEquals(E.NOT_INITIALISED, rejection("listInstalledTerritories"))
        assertNull(init())
        // A second init with another key and address still resolves, and the listing that follows
        // still reaches the gateway, so the first settings stay in force.
        assertNull(call("init", "other-key", "http://127.0.0.1:9"))
        assertEquals(listOf("alps"), (call("listAvailableTerritories") as List<*>).map { (it as Map<*, *>)["id"] })
    }

    @Test
    fun aWrongApiKeyIsRejected() {
        init("wrong-key")
        assertEquals(E.AUTH, rejection("listAvailableTerritories"))
    }

    @Test
    fun listAvailableTerritoriesReadsTheChannelIndex() {
        init()
        assertEquals(
            listOf(mapOf("id" to "alps", "name" to "Alps", "sizeBytes" to 4096.0, "version" to "1")),
            call("listAvailableTerritories"),
        )
    }

    @Test
    fun installTerritoryKeepsThePublisherKeyInForce() {
        init()
        // The module's store does not trust the test signer, so the downloaded package fails
        // verification. The last progress event reports the failed phase with the same code, and
        // nothing is installed.
        assertEquals(E.TERRITORY_VERIFY, rejection("installTerritory", "alps"))
        val failed = events("territoryProgress").last()
        assertEquals("failed", failed["phase"])
        assertEquals(E.TERRITORY_VERIFY, (failed["error"] as Map<*, *>)["code"])
        assertEquals(emptyList<Any>(), call("listInstalledTerritories"))
    }

    @Test
    fun installThroughTheServiceReportsEachPhase() = runBlocking {
        val phases = mutableListOf<Any?>()
        val store = TerritoryStore(File(work, "store"), signer.publicKeyHex)
        TerritoryService(store, GatewayClient(gateway.baseUrl, KEY), File(work, "staging")) { _, body -> phases += body["phase"] }
            .install("alps")
        // distinct collapses repeated progress events of one phase, leaving the phases in the
        // order first seen.
        assertEquals(listOf("downloading", "verifying", "activating", "done"), phases.distinct())
        assertEquals("alps", store.territories.value.single().territoryId)
    }

    @Test
    fun territoryJobsOnAnInstalledPackage() {
        installWithTestKey()
        init()
        assertEquals(listOf("alps"), (call("listInstalledTerritories") as List<*>).map { (it as Map<*, *>)["id"] })
        // No territory is active yet, so routing and search reject until setActiveTerritory runs.
        assertEquals(E.NO_TERRITORY, rejection("computeRoute", ROUTE))
        assertEquals(E.NO_TERRITORY, rejection("search", "Bahnhofstrasse", null, null))

        assertNull(call("setActiveTerritory", "alps"))
        assertTrue((call("getTerritoryStyle", "alps", "dark") as String).contains("\"name\":\"dark\""))
        // An unknown theme name rejects with the INTERNAL code.
        assertEquals(E.INTERNAL, rejection("getTerritoryStyle", "alps", "sepia"))

        val hits = call("search", "Bahnhofstrasse", mapOf("latitude" to 47.37, "longitude" to 8.54), 5.0) as List<*>
        assertEquals(listOf("Bahnhofstrasse 1", "Bahnhofstrasse"), hits.map { (it as Map<*, *>)["name"] })

        val route = ((call("computeRoute", ROUTE) as Map<*, *>)["routes"] as List<*>).single() as Map<*, *>
        // Origin and destination lie 0.01 degrees of latitude apart on one meridian, about 1.11
        // km, which this window brackets.
        assertTrue(route["distanceMeters"] as Double in 1_100.0..1_130.0)

        assertNull(call("removeTerritory", "alps"))
        assertEquals(emptyList<Any>(), call("listInstalledTerritories"))
    }

    @Test
    fun replayGuidanceRunsToArrival() {
        installWithTestKey()
        init()
        call("setActiveTerritory", "alps")
        call("computeRoute", ROUTE)
        val corpus = File(work, "drive.jsonl").apply {
            // Thirteen fixes one second apart, each 0.00084 degrees further north; after 12 steps
            // the last one is at 47.38698, just past the destination at 47.3869.
            writeText("""{"format_version":1,"name":"north"}""" + (0..12).joinToString("") {
                "\n" + """{"t_ms":${it * 1000},"lat":${47.3769 + it * 0.00084},"lon":8.5417,"speed_mps":12,"horizontal_accuracy_m":5}"""
            })
        }
        val replay = mapOf("routeIndex" to 0.0, "source" to mapOf("kind" to "replay", "corpusPath" to corpus.path, "speedMultiplier" to 10.0))
        // A corpus path that names a folder rejects with REPLAY_CORPUS before any guidance starts.
        assertEquals(E.REPLAY_CORPUS, rejection("startGuidance", mapOf("source" to mapOf("kind" to "replay", "corpusPath" to work.path))))
        // At speedMultiplier 10, the 12 s of fixes replay in about 1.2 s.
        call("startGuidance", replay)
        assertEquals(E.GUIDANCE_ACTIVE, rejection("startGuidance", replay))
        await("arrival") { events("guidance").any { it["state"] == "arrived" } }
        val remaining = events("guidance").map { it["remainingDistanceMeters"] as Double }
        // Remaining distance starts above 1 km, and the final event reports exactly 0 at arrival.
        assertTrue(remaining.first() > 1_000.0 && remaining.last() == 0.0)
        assertNull(call("stopGuidance"))
        assertEquals(E.NO_GUIDANCE, rejection("stopGuidance"))
    }

    @Test
    fun liveGuidanceNeedsTheLocationPermission() {
        installWithTestKey()
        init()
        call("setActiveTerritory", "alps")
        call("computeRoute", ROUTE)
        val live = mapOf("source" to mapOf("kind" to "live"))
        // Without ACCESS_FINE_LOCATION, starting live guidance rejects with INTERNAL.
        assertEquals(E.INTERNAL, rejection("startGuidance", live))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        call("startGuidance", live)
        val manager = app.getSystemService(LocationManager::class.java)!!
        val shadow = shadowOf(manager)
        // Finds whichever provider the module registered a listener on, so the test does not
        // depend on which provider the module chose.
        val listening = { manager.allProviders.firstOrNull { shadow.getLocationUpdateListeners(it).isNotEmpty() } }
        await("location listener") { listening() != null }
        val provider = listening()!!
        // The simulated fix lies 0.0031 degrees north of the origin, on the route's meridian.
        shadow.simulateLocation(provider, Location(provider).apply {
            latitude = 47.3800
            longitude = 8.5417
            time = System.currentTimeMillis()
            accuracy = 5f
        })
        await("guidance") { events("guidance").isNotEmpty() }
        assertEquals("navigating", events("guidance").first()["state"])
        call("stopGuidance")
    }

    @Test
    fun voiceAndSpeechCalls() {
        init()
        call("setVoiceMuted", true)
        call("setVoiceVolume", 1.7)
        val states = events("voiceState")
        assertEquals(true, states[0]["muted"])
        // A volume of 1.7 is reported as 1.0, so the volume the module reports never exceeds 1.
        assertEquals(1.0f, states[1]["volume"])
        assertNull(call("speakNavigation", "Turn left", 0.8, false))
        assertNull(call("stopNavigationSpeech"))
    }

    private companion object {
        const val KEY = "test-key"
        val ROUTE = mapOf(
            "origin" to mapOf("latitude" to 47.3769, "longitude" to 8.5417),
            "destination" to mapOf("latitude" to 47.3869, "longitude" to 8.5417),
            "profile" to "car",
        )
    }
}
