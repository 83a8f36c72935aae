/*
 * Tests how GuidanceDisplay turns guidance updates into text: distance rounding by band, rejection
 * of invalid distances, and the instruction, severity and summary for navigating, off-route and
 * arrived updates.
 */
package ai.mapmap.nav

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import uniffi.mapmap.GuidanceUpdate
import uniffi.mapmap.InstructionSeverity

class GuidanceDisplayTest {
    /**
     * 437 and 1234 are the manoeuvre and remaining distances that the summary renders as 450 m and
     * 1.2 km.
     */
    private val navigating = GuidanceUpdate.Navigating(
        1u, 437.0, 1234.0, 90.0, "Turn left", 3.0, null, null, null, InstructionSeverity.CRITICAL, null,
    )

    @Test
    fun distancesRoundByBandAndBadInputIsRejected() {
        // The rounding step grows with distance: 44 goes to 40 and 95 to 100 in tens, 437 and 975
        // go to 450 and 1000 in fifties, and from 1000 the text switches to kilometres with one
        // decimal.
        val cases = mapOf(
            0.0 to "0 m", 44.0 to "40 m", 95.0 to "100 m", 437.0 to "450 m",
            975.0 to "1000 m", 1000.0 to "1.0 km", 1234.0 to "1.2 km",
        )
        for ((metres, text) in cases) assertEquals(text, GuidanceDisplay.formatDistance(metres))
        // Negative, NaN and infinite distances all raise IllegalArgumentException instead of
        // producing text.
        for (bad in listOf(-1.0, Double.NaN, Double.POSITIVE_INFINITY)) {
            assertThrows(IllegalArgumentException::class.java) { GuidanceDisplay.formatDistance(bad) }
        }
    }

    @Test
    fun eachUpdateKindHasItsInstructionSeverityAndSummary() {
        val offRoute = GuidanceUpdate.OffRoute(62.0)
        assertEquals("Turn left", GuidanceDisplay.instruction(navigating))
        assertNull(GuidanceDisplay.instruction(offRoute))
        assertNull(GuidanceDisplay.instruction(GuidanceUpdate.Arrived))
        assertEquals(
            listOf(InstructionSeverity.CRITICAL, InstructionSeverity.WARNING, InstructionSeverity.INFO),
            listOf(navigating, offRoute, GuidanceUpdate.Arrived).map(GuidanceDisplay::severity),
        )
        assertEquals("Turn left — 450 m to manoeuvre, 1.2 km remaining", GuidanceDisplay.summarise(navigating))
        // A deviation of 62 rounds to 60 by the same banding that formatDistance uses.
        assertEquals("Off route by 60 m — recalculating required", GuidanceDisplay.summarise(offRoute))
        assertEquals("Arrived at destination", GuidanceDisplay.summarise(GuidanceUpdate.Arrived))
    }
}
