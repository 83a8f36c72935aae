package ai.mapmap.routing

import java.io.File
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Writes a Valhalla `actor()` config JSON for an extracted tile directory.
 *
 * Keys written: `mjolnir.tile_dir`, `mjolnir.max_cache_size`,
 * `mjolnir.use_lru_mem_cache`, `logging.type`, `logging.color`.
 */
object ValhallaConfigWriter {
    /** Default tile-cache budget: 256 MiB. */
    const val DEFAULT_MAX_CACHE_BYTES: Long = 256L * 1024 * 1024

    /** Serializes the actor config for [tileDir]. */
    @Throws(JSONException::class)
    fun configJson(
        tileDir: File,
        maxCacheBytes: Long = DEFAULT_MAX_CACHE_BYTES,
    ): String {
        // Zero or negative budgets are rejected before any JSON is built.
        require(maxCacheBytes > 0) { "maxCacheBytes must be positive, got $maxCacheBytes" }
        val config =
            JSONObject()
                .put(
                    "logging",
                    JSONObject()
                        .put("type", "std_out")
                        .put("color", false),
                ).put(
                    "mjolnir",
                    JSONObject()
                        .put("tile_dir", tileDir.absolutePath)
                        .put("max_cache_size", maxCacheBytes)
                        .put("use_lru_mem_cache", true),
                )
        // Pretty-printed with a two-space indent.
        return config.toString(2)
    }

    /**
     * Writes the config to [configFile] and returns it. Throws
     * [IllegalArgumentException] if [tileDir] is not an existing directory.
     */
    @Throws(IOException::class, JSONException::class)
    fun write(
        tileDir: File,
        configFile: File,
        maxCacheBytes: Long = DEFAULT_MAX_CACHE_BYTES,
    ): File {
        // Checked before any file work, so a bad tileDir leaves configFile untouched.
        require(tileDir.isDirectory) {
            "Valhalla tile dir does not exist or is not a directory: $tileDir"
        }
        // Creates missing parent directories; parentFile is null for a bare relative name, which
        // then lands in the working directory.
        configFile.parentFile?.mkdirs()
        // Overwrites any existing file at configFile.
        configFile.writeText(configJson(tileDir, maxCacheBytes))
        return configFile
    }
}
