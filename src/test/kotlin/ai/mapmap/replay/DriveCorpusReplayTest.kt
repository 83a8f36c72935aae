/*
 * Checks that a drive corpus, one JSON object per line with a header line followed by GPS fixes,
 * parses into fixes that ReplayLocationProvider emits in order. Their timestamps are shifted by an
 * epoch and the gaps between them are shortened by a time scale. The second test feeds malformed
 * inputs to DriveCorpus.parse and expects a CorpusFormatException whose message names the physical
 * line at fault.
 */
package ai.mapmap.replay

import ai.mapmap.nav.ReplayLocationProvider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class DriveCorpusReplayTest {
    private val corpus = """
        {"format_version":1,"name":"short hop"}
        {"t_ms":0,"lat":48.0,"lon":11.0,"speed_mps":10.0}

        {"t_ms":1000,"lat":48.0001,"lon":11.0,"bearing_deg":0.0,"horizontal_accuracy_m":4.0}
        {"t_ms":2000,"lat":48.0002,"lon":11.0}
    """.trimIndent()

    @Test
    fun replayEmitsFixesInOrderShiftedByEpochWithScaledWaits() = runBlocking {
        val parsed = DriveCorpus.parse(corpus)
        assertEquals("short hop", parsed.header.name)

        val started = System.nanoTime()
        // Fix times 0, 1000 and 2000 ms are offset by epochStartMs, giving 5000, 6000 and 7000,
        // and each 1000 ms gap is divided by timeScale 10 into a 100 ms wait.
        val samples = ReplayLocationProvider(parsed, timeScale = 10.0, epochStartMs = 5_000L).locations.toList()
        val elapsedMs = (System.nanoTime() - started) / 1_000_000

        assertEquals(listOf(5_000L, 6_000L, 7_000L), samples.map { it.timestampMs })
        assertEquals(listOf(48.0, 48.0001, 48.0002), samples.map { it.lat })
        // Optional fields travel only with the fix that has them: speed is on the first fix and
        // accuracy on the second.
        assertEquals(10.0, samples[0].speedMps)
        assertEquals(4.0, samples[1].horizontalAccuracyM)
        // Two one-second gaps at 10x make two 100 ms waits.
        assertTrue("elapsed $elapsedMs ms", elapsedMs in 200..1_500)
    }

    @Test
    fun malformedLinesAreReportedWithTheirLineNumber() {
        val cases = mapOf(
            "" to "missing its header",
            """{"format_version":2,"name":"x"}""" to "line 1: unsupported corpus format version 2",
            """{"format_version":1,"name":" "}""" to "line 1: corpus header has an empty name",
            """{"format_version":1,"name":"x"}""" to "contains no GPS fixes",
            "$corpus\nnot json" to "line 6: invalid JSON",
            """{"format_version":1,"name":"x"}""" + "\n\n" + """{"t_ms":0,"lat":48.0}""" to "line 3: fix requires t_ms, lat and lon",
            """{"format_version":1,"name":"x"}""" + "\n" + """{"t_ms":0,"lat":91.0,"lon":0}""" to "line 2: latitude 91.0 is out of range",
            """{"format_version":1,"name":"x"}""" + "\n" + """{"t_ms":0,"lat":0,"lon":0,"bearing_deg":360}""" to "line 2: bearing 360.0 degrees is out of range",
            """{"format_version":1,"name":"x"}""" + "\n" + """{"t_ms":0,"lat":0,"lon":0,"horizontal_accuracy_m":0}""" to "line 2: horizontal accuracy 0.0 m is invalid",
            "$corpus\n" + """{"t_ms":2000,"lat":48.0,"lon":11.0}""" to "line 6: t_ms 2000 is not after previous fix at 2000",
        )
        for ((input, expected) in cases) {
            try {
                DriveCorpus.parse(input)
                // fail throws an AssertionError, which the catch below does not match, so an
                // accepted input ends the test.
                fail("accepted: $input")
            } catch (e: CorpusFormatException) {
                assertTrue("'${e.message}' should contain '$expected'", e.message!!.contains(expected))
            }
        }
    }
}
