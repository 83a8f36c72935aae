/*
 * Runs NavigationEngine over replayed or hand-made location flows, using a route that each test
 * instance computes by writing a one-tile Valhalla config into a temporary directory. Replays play
 * back at once with timeScale 0, and each fix yields one navigation state in order. The tests
 * check the state sequence along the route, the off-route decision by accuracy, and manual step
 * advances fed through a channel.
 */
package ai.mapmap.nav

import ai.mapmap.replay.DriveCorpus
import ai.mapmap.routing.ValhallaConfigWriter
import com.valhalla.valhalla.ValhallaKotlin
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uniffi.mapmap.GuidanceUpdate

// In the sandbox: outside it, the coroutines library's Android probe would initialise (and break)
// the class path's android.os.Build for the Robolectric tests that run after this one.
@RunWith(RobolectricTestRunner::class)
class NavigationEngineTest {
    /** A straight 1.1 km route north from (48.0, 11.0), routed by the engine stand-in. */
    private val routeJson: String = run {
        // Each test instance gets a fresh temporary directory holding a placeholder tile, which is
        // all that the config writer and the routing call are given.
        val root = Files.createTempDirectory("guidance").toFile()
        val tiles = File(root, "tiles").apply { mkdirs() }
        File(tiles, "0.gph").writeText("tile")
        val config = ValhallaConfigWriter.write(tiles, File(root, "valhalla.json"))
        val request = """{"locations":[{"lat":48.0,"lon":11.0},{"lat":48.01,"lon":11.0}],"costing":"auto"}"""
        ValhallaKotlin().route(request, config.path)
    }

    /**
     * Prepends the header line that DriveCorpus.parse reads, then adds one JSON fix per line.
     */
    private fun corpus(vararg fixes: String) =
        DriveCorpus.parse((listOf("""{"format_version":1,"name":"test"}""") + fixes).joinToString("\n"))

    /**
     * The cast fails the test if the state is not a navigating update.
     */
    private fun navigating(state: NavigationState) = state.update as GuidanceUpdate.Navigating

    @Test
    fun replayAlongTheRouteNavigatesWithFallingDistanceAndEndsArrived() = runBlocking {
        // Eleven fixes, one second and 0.001 degrees of latitude apart, from the route's start at
        // 48.0 to its end at 48.01.
        val fixes = (0..10).map { """{"t_ms":${it * 1000},"lat":${48.0 + it * 0.001},"lon":11.0,"horizontal_accuracy_m":5}""" }
        val engine = NavigationEngine(routeJson)
        // Two steps: heading north, then arrival.
        assertEquals(2u, engine.totalSteps())

        val states = engine.navigate(ReplayLocationProvider(corpus(*fixes.toTypedArray()), timeScale = 0.0)).toList()

        assertTrue(states.last().isArrived)
        // Every state except the last is navigating, one for each of the first ten fixes; the
        // eleventh fix gives arrival.
        val moving = states.dropLast(1).map(::navigating)
        assertEquals(10, moving.size)
        val remaining = moving.map { it.distanceRemainingM }
        // Equality with the descending sort means the remaining distance never rises during the
        // drive.
        assertEquals(remaining.sortedDescending(), remaining)
        // 0.01 degrees of latitude is about 1112 m, so the first fix, at the start, sees nearly
        // the whole route remaining.
        assertEquals(1112.0, remaining.first(), 2.0)
        // Driving due north gives a snapped course of 0 degrees.
        assertEquals(0.0, moving[3].snapped!!.courseDeg!!, 0.01)
        // Every moving state carries the first step's prompt, with the same utteranceId
        // throughout.
        assertEquals(setOf("step-0"), moving.map { it.spoken!!.utteranceId }.toSet())
        assertEquals("Head north.", moving.first().currentInstruction)
    }

    @Test
    fun anAccurateFixFarOffTheRouteIsOffRouteAndAnInaccurateOneIsFollowed() = runBlocking {
        // Both fixes lie 0.01 degrees of longitude east of the route's midpoint; at 48 degrees
        // north that is about 745 m.
        val far = """"lat":48.005,"lon":11.01"""
        val provider = ReplayLocationProvider(
            corpus("""{"t_ms":0,$far,"horizontal_accuracy_m":50}""", """{"t_ms":1000,$far,"horizontal_accuracy_m":5}"""),
            timeScale = 0.0,
        )

        // Only the fix with accuracy 5 counts as off route; the fix with accuracy 50 is still
        // followed on step 0.
        val (inaccurate, accurate) = NavigationEngine(routeJson).navigate(provider).toList()

        assertEquals(0u, navigating(inaccurate).stepIndex)
        assertTrue(accurate.needsReroute)
        assertEquals(745.0, (accurate.update as GuidanceUpdate.OffRoute).deviationM, 5.0)
    }

    @Test
    fun aManualAdvanceMovesToTheNextStep() = runBlocking {
        val start = LocationSample(48.0, 11.0, 0L, horizontalAccuracyM = 5.0)
        // Emits one fix and then stays open, so the flow ends only when take(2) cancels it.
        val provider = object : LocationProvider {
            override val locations = flow {
                emit(start)
                awaitCancellation()
            }
        }
        // Unlimited capacity means trySend from onEach always succeeds without suspending.
        val advances = Channel<Unit>(Channel.UNLIMITED)

        // Each emitted state sends an advance, so the second state comes from the advance rather
        // than from a new fix.
        val states = NavigationEngine(routeJson).navigate(provider, advances.consumeAsFlow())
            .onEach { advances.trySend(Unit) }
            .take(2)
            .toList()

        assertEquals(listOf(0u, 1u), states.map { navigating(it).stepIndex })
        assertEquals("You have arrived at your destination.", navigating(states[1]).currentInstruction)
        // The advanced state keeps the last fix, since no new location arrived.
        assertEquals(start, states[1].fix)
    }
}
