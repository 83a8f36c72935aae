/*
 * Checks that ValhallaConfigWriter writes a JSON config whose mjolnir section points at the tile
 * folder with the given cache budget. It also checks that the writer refuses a missing tile folder
 * or a non-positive budget.
 */
package ai.mapmap.routing

import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class ValhallaConfigWriterTest {
    private val root: File = Files.createTempDirectory("valhalla-config").toFile()

    @Test
    fun writesTheActorConfigForAnExistingTileDir() {
        val tiles = File(root, "tiles").apply { mkdirs() }
        // The conf folder does not exist yet, so write must create the config file's parent
        // folders.
        val written = ValhallaConfigWriter.write(tiles, File(root, "conf/valhalla.json"), maxCacheBytes = 1024)

        val mjolnir = JSONObject(written.readText()).getJSONObject("mjolnir")
        assertEquals(tiles.absolutePath, mjolnir.getString("tile_dir"))
        assertEquals(1024L, mjolnir.getLong("max_cache_size"))
    }

    @Test
    fun refusesAMissingTileDirAndANonPositiveBudget() {
        val config = File(root, "valhalla.json")
        assertThrows(IllegalArgumentException::class.java) { ValhallaConfigWriter.write(File(root, "none"), config) }
        // The refusal comes before anything is written, so no config file is left behind.
        assertFalse(config.exists())
        assertThrows(IllegalArgumentException::class.java) { ValhallaConfigWriter.configJson(root, 0) }
    }
}
