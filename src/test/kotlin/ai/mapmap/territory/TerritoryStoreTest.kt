/*
 * Drives TerritoryStore end to end over a temporary root, using packages built by TestPackage and
 * signed by a TestSigner whose public key the store trusts. The tests install from a folder or a
 * .snpkg, activate, read layer paths, styles and search, and remove. They also refuse tampered,
 * foreign-signed or incomplete packages, and plan, check and apply updates through a LayerFetcher
 * that copies files from a gateway folder mirror. Every store is closed with use, and a second
 * store over the same root shows which state persists.
 */
package ai.mapmap.territory

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import uniffi.mapmap.LayerFetcher
import uniffi.mapmap.MapLayerKind
import uniffi.mapmap.NavCoreException
import uniffi.mapmap.RoutePoint
import uniffi.mapmap.StyleTheme

class TerritoryStoreTest {
    @get:Rule val tmp = TemporaryFolder()

    private val signer = TestSigner()
    /**
     * Lazy because the TemporaryFolder rule only creates its folder once the test starts, after
     * the fields are initialised.
     */
    private val root by lazy { tmp.newFolder("root") }

    private fun store() = TerritoryStore(root, signer.publicKeyHex)

    /**
     * Runs block and returns its exception if it is an E; any other exception is wrapped in an
     * AssertionError, and a normal finish fails. The final throw is never reached, since fail
     * always throws.
     */
    private inline fun <reified E : Throwable> assertFails(block: () -> Unit): E {
        try {
            block()
        } catch (e: Throwable) {
            if (e is E) return e
            throw AssertionError("expected ${E::class.simpleName}, got $e", e)
        }
        fail("expected ${E::class.simpleName}")
        throw IllegalStateException()
    }

    @Test
    fun installsActivatesServesAndRemovesATerritory(): Unit = runBlocking {
        store().use { store ->
            val info = store.installDirectory(TestPackage().writeDir(tmp.newFolder("pkg"), signer))
            assertEquals(listOf("alps" to "1"), store.refresh().map { it.territoryId to it.version })
            assertEquals("Alps", info.displayName)
            // The bounding box comes back in west, south, east, north order, matching the order of
            // the manifest's bbox.
            assertEquals(listOf(5.9, 45.8, 10.5, 47.8), listOf(info.west, info.south, info.east, info.north))
            assertTrue(info.totalBytes > 0u && !info.active)

            store.setActive("alps")
            assertTrue(store.territories.value.single().active)
            // Kept on disk: a new store over the same root sees it.
            store().use { assertEquals("alps", it.activeTerritory()?.territoryId) }

            val tiles = store.layerPath("alps", MapLayerKind.ValhallaTiles)
            assertEquals("tile", File(tiles, "2/000/000.gph").readText())
            val style = store.territoryStyle("alps", StyleTheme.DARK)
            val pmtiles = store.layerPath("alps", MapLayerKind.Pmtiles)
            // The style template's {layer:pmtiles} placeholder is replaced with the installed
            // pmtiles layer folder, which the assertion rebuilds from layerPath.
            assertTrue(style, "\"name\":\"dark\"" in style && "pmtiles://file://$pmtiles/base.pmtiles" in style)

            store.openSearch("alps").use { search ->
                val chur = RoutePoint(46.85, 9.53)
                val hits = search.search("bahnhof", chur, 5u)
                // From Chur, the Chur street p2 comes first at under 1 km, and the Zürich address
                // p1 follows at more than 50 km.
                assertEquals(listOf("p2", "p1"), hits.map { it.id })
                assertTrue(hits[0].distanceM!! < 1_000.0 && hits[1].distanceM!! > 50_000.0)
                // With no location, the locality word narrows the match to p1; in the next line, a
                // limit of 1 caps the result at a single hit.
                assertEquals(listOf("p1"), search.search("Bahnhofstrasse zürich", null, 5u).map { it.id })
                assertEquals(1, search.search("bahnhofstrasse", chur, 1u).size)
                assertTrue(search.search("bern", chur, 5u).isEmpty())
            }

            store.remove("alps")
            assertTrue(store.territories.value.isEmpty())
            assertNull(store.active())
            // After removal the territory is gone both from memory and from layer lookups, which
            // now fail with a Territory error.
            assertFails<NavCoreException.Territory> { store.layerPath("alps", MapLayerKind.ValhallaTiles) }
        }
    }

    @Test
    fun refusesPackagesWhoseSignatureOrLayersDoNotHold(): Unit = runBlocking {
        store().use { store ->
            val tampered = TestPackage().writeDir(tmp.newFolder("tampered"), signer)
            // The edited manifest keeps its old signature, which no longer matches the bytes.
            File(tampered, "manifest.json").writeText(File(tampered, "manifest.json").readText().replace("Alps", "Alpz"))
            assertFails<NavCoreException.Verification> { store.installDirectory(tampered) }

            val foreign = TestPackage().writeDir(tmp.newFolder("foreign"), TestSigner())
            assertFails<NavCoreException.Verification> { store.installDirectory(foreign) }

            val missingLayer = TestPackage().writeDir(tmp.newFolder("missing"), signer)
            File(missingLayer, "geocode").deleteRecursively()
            // Here the signature still holds; only the geocode layer folder is missing.
            assertFails<NavCoreException.Verification> { store.installDirectory(missingLayer) }

            assertTrue(store.refresh().isEmpty())
        }
    }

    @Test
    fun installsASnpkg(): Unit = runBlocking {
        store().use { store ->
            val info = store.install(TestPackage().writeSnpkg(File(tmp.root, "alps.snpkg"), signer))
            assertEquals("alps", info.territoryId)
            assertEquals(listOf("alps"), store.territories.value.map { it.territoryId })
            assertTrue(File(store.layerPath("alps", MapLayerKind.GeocodeIndex), "places.tsv").isFile)
        }
    }

    @Test
    fun plansChecksAndAppliesUpdatesThroughTheFetcher(): Unit = runBlocking {
        val gateway = tmp.newFolder("gateway")
        val fetched = mutableListOf<String>()
        val fetcher = object : LayerFetcher {
            override fun fetch(relPath: String, expectedBlake3: String, destPath: String) {
                fetched += relPath
                // The store asks for paths such as /territories/alps/2/manifest, while publish
                // writes manifest.json, so the fetcher falls back to the .json name when the plain
                // file is absent.
                val file = File(gateway, relPath).takeIf { it.isFile } ?: File(gateway, "$relPath.json")
                file.copyTo(File(destPath), overwrite = true)
            }
        }
        // Builds a channel index naming the given version, paired with a signature over the exact
        // index bytes.
        fun index(version: String) = """{"territories":[{"id":"alps","version":"$version"}]}""".let { it to signer.sign(it.toByteArray()) }

        store().use { store ->
            store.installDirectory(TestPackage().writeDir(tmp.newFolder("v1"), signer))
            store.setActive("alps")
            val v2 = TestPackage(version = "2", places = listOf(TestPackage.PLACE_NEAR, "p3\tpoi\tLindenhof\t\t\tZürich\tZH\t8001\tCH\t47.3731\t8.5408\tpark\t0.3"))
            v2.publish(gateway, signer)

            val plan = store.planUpdate(String(v2.manifestJson))
            // v2 changes only the place list, so only the geocode archive gets a new digest; the
            // other layers' archives are byte-identical to v1's.
            assertEquals(listOf("geocode"), plan.changed.map { it.path })
            assertEquals(v2.layers.last().archive.size.toULong(), plan.totalBytes)

            val (current, currentSig) = index("1")
            assertNull(store.checkForUpdate("alps", current, currentSig, fetcher))
            val (newer, newerSig) = index("2")
            // Neither the same-version check nor this call with a mismatched signature fetches
            // anything, as the fetched list below shows.
            assertFails<NavCoreException.Verification> { store.checkForUpdate("alps", newer, currentSig, fetcher) }
            val update = store.checkForUpdate("alps", newer, newerSig, fetcher)!!
            assertEquals("2", update.version)
            assertEquals(plan.changed, update.changedLayers)
            assertEquals(listOf("/territories/alps/2/manifest", "/territories/alps/2/manifest.sig"), fetched)

            val result = store.applyUpdate("alps", update.manifestJson, update.manifestSig, fetcher)
            assertEquals("1" to "2", result.previousVersion to result.territory.version)
            // Only the changed geocode layer is downloaded, and the tiles layer carried over from
            // v1 is still readable below.
            assertEquals(1u, result.layersFetched)
            assertEquals(plan.totalBytes, result.bytesDownloaded)
            assertTrue(result.territory.active)
            assertTrue(File(store.layerPath("alps", MapLayerKind.ValhallaTiles), "2/000/000.gph").isFile)
            store.openSearch("alps").use { assertEquals(listOf("p3"), it.search("lindenhof", null, 5u).map { p -> p.id }) }

            // A layer archive whose bytes differ from the manifest's digest is refused.
            val v3 = TestPackage(version = "3", places = listOf(TestPackage.PLACE_FAR))
            v3.publish(gateway, signer)
            val geocode = v3.layers.last()
            // The v3 geocode path now holds v1's geocode archive, whose bytes do not match the
            // digest in the v3 manifest.
            File(gateway, "territories/alps/3/layers/${geocode.blake3.take(16)}/geocode.tar.zst").writeBytes(TestPackage().layers.last().archive)
            val sig = signer.sign(v3.manifestJson)
            assertFails<NavCoreException.Verification> { store.applyUpdate("alps", String(v3.manifestJson), sig, fetcher) }
            assertEquals(listOf("2"), store.refresh().map { it.version })
            // After the refused update the installed version stays at 2, and no staging folder is
            // left under the root.
            assertFalse(root.resolve(".staging").listFiles().orEmpty().any())
        }
    }
}
