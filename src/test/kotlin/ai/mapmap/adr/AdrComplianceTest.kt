/*
 * Checks AdrCompliance's tunnel rules and profile validation against the core. For every tunnel
 * code, the tunnel tests compare two paths, the forbidden-category list and a checkTunnel call per
 * category, so the two must agree. The validation tests pin the order, count and opening words of
 * the messages.
 */
package ai.mapmap.adr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.mapmap.AdrDecision
import uniffi.mapmap.AdrProfile
import uniffi.mapmap.AdrTunnelCategory
import uniffi.mapmap.AdrTunnelCategory.B
import uniffi.mapmap.AdrTunnelCategory.C
import uniffi.mapmap.AdrTunnelCategory.D
import uniffi.mapmap.AdrTunnelCategory.E
import uniffi.mapmap.AdrTunnelCode

class AdrComplianceTest {
    /**
     * Every profile built here carries hazardous goods, so only the tunnel code varies between
     * cases.
     */
    private fun hazmat(code: AdrTunnelCode?) = AdrProfile(hazmat = true, tunnelCode = code)

    @Test
    fun tunnelChecksThroughTheCore() {
        val profile = hazmat(AdrTunnelCode.C5000D)
        // C5000D lets category B through but blocks D, and the reason names both the code and the
        // category.
        assertEquals(AdrDecision.Allowed, AdrCompliance.checkTunnel(profile, B))
        val blocked = AdrCompliance.checkTunnel(profile, D) as AdrDecision.Blocked
        assertTrue(blocked.reason, "C5000D" in blocked.reason && "category D" in blocked.reason)
        // Forbidden categories come back in enum order, here C, D and E for C5000D.
        assertEquals(listOf(C, D, E), AdrCompliance.forbiddenCategories(profile))
        assertTrue(AdrCompliance.isTunnelRestricted(profile))
        // A profile built without hazmat = true is not tunnel-restricted, even with code B.
        assertFalse(AdrCompliance.isTunnelRestricted(AdrProfile(tunnelCode = AdrTunnelCode.B)))
    }

    @Test
    fun tunnelCodesForbidTheirCategoryAndStricterOnesReadStrictly() {
        // All categories in declaration order, so the filtered list below is ordered like
        // forbiddenCategories' result.
        val all = AdrTunnelCategory.values().toList()
        // A compound code is governed by its first letter, e.g. CD forbids C, D and E; a missing
        // code forbids all four, as B1000C does, while NO_CODE forbids none.
        val expected = mapOf(
            AdrTunnelCode.NO_CODE to emptyList(),
            AdrTunnelCode.B1000C to listOf(B, C, D, E),
            AdrTunnelCode.BE to listOf(B, C, D, E),
            AdrTunnelCode.CD to listOf(C, D, E),
            AdrTunnelCode.DE to listOf(D, E),
            AdrTunnelCode.E to listOf(E),
            null to listOf(B, C, D, E),
        )
        for ((code, forbidden) in expected) {
            // The code's name is the assertion message, so a failure shows which code disagreed.
            assertEquals("$code", forbidden, AdrCompliance.forbiddenCategories(hazmat(code)))
            // Derives the same list the other way, by asking checkTunnel about every category; the
            // two lists must match.
            val blocked = all.filter { AdrCompliance.checkTunnel(hazmat(code), it) is AdrDecision.Blocked }
            assertEquals("$code", forbidden, blocked)
        }
    }

    @Test
    fun validateProfileReportsEveryProblemOnce() {
        assertEquals(emptyList<String>(), AdrCompliance.validateProfile(AdrProfile()))
        // Six separate faults: NaN height, zero width, negative length, an axle load above the
        // gross weight, zero axles, and a tunnel code the validator objects to.
        val bad = AdrProfile(heightM = Double.NaN, widthM = 0.0, lengthM = -1.0, grossWeightT = 10.0,
            axleLoadT = 12.0, axleCount = 0u, tunnelCode = AdrTunnelCode.E)
        val problems = AdrCompliance.validateProfile(bad)
        // zip pairs each expected phrase with the problem at the same index, so this also pins the
        // message order; the size check catches extra messages that zip would drop.
        listOf("height", "width", "length", "axle load (12.0 t) cannot exceed", "axle count", "tunnel restriction code")
            .zip(problems).forEach { (start, problem) -> assertTrue(problem, start in problem) }
        assertEquals(6, problems.size)
        // An infinite gross weight yields the gross-weight message alone; the axle load of 12.0
        // adds no second problem.
        val badWeight = AdrProfile(grossWeightT = Double.POSITIVE_INFINITY, axleLoadT = 12.0)
        assertEquals(listOf("gross weight"), AdrCompliance.validateProfile(badWeight).map { it.substringBefore(" must") })
        // A negative axle load on its own yields exactly one problem, phrased as a rule on the
        // axle load rather than as a comparison.
        assertTrue(AdrCompliance.validateProfile(AdrProfile(axleLoadT = -1.0)).single().startsWith("axle load must"))
    }
}
