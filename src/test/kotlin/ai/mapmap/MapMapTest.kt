/*
 * Smoke test that loads the native core, then checks that its default ADR profile validates
 * cleanly with no tunnel restriction and that its default guidance config has a deviation
 * threshold of 25.0.
 */
package ai.mapmap

import ai.mapmap.adr.AdrCompliance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MapMapTest {
    @Test
    fun loadsTheCoreWithMatchingChecksumsAndItsDefaultsWorkThroughIt() {
        MapMap.ensureLoaded()
        assertFalse(AdrCompliance.isTunnelRestricted(MapMap.defaultAdrProfile()))
        assertEquals(emptyList<String>(), AdrCompliance.validateProfile(MapMap.defaultAdrProfile()))
        assertEquals(25.0, MapMap.defaultGuidanceConfig().routeDeviationThresholdM, 1e-9)
    }
}
