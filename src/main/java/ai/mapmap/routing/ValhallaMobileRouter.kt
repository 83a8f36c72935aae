package ai.mapmap.routing

import java.io.File
import java.io.IOException
import org.json.JSONException

/**
 * [OfflineRouter] backed by Valhalla's `actor()` (via [ValhallaActorBridge]).
 *
 * Construct from a Valhalla config JSON (see [ValhallaConfigWriter.write]) naming an
 * on-device `mjolnir.tile_dir`, then pass the instance to `OfflineRouting.route(...)` /
 * `routeOffline(...)`.
 */
class ValhallaMobileRouter(
    configPath: String,
) : OfflineRouter {
    /**
     * The bridge is built eagerly; only fromConfig checks that the config file exists first.
     */
    private val bridge = ValhallaActorBridge(configPath)

    override fun route(requestJson: String): String = bridge.route(requestJson)

    companion object {
        /** Builds a router from an existing Valhalla config [configFile]. */
        fun fromConfig(configFile: File): ValhallaMobileRouter {
            // False for both missing paths and directories.
            require(configFile.isFile) { "valhalla config not found: $configFile" }
            // Relative paths are resolved against the current working directory here.
            return ValhallaMobileRouter(configFile.absolutePath)
        }

        /**
         * Writes a config pointing at [tileDir] into [scratchDir] and returns a router over it.
         * [scratchDir] is app-writable scratch space (e.g. `Context.getCacheDir()`).
         */
        @Throws(IOException::class, JSONException::class)
        fun fromTileDir(
            tileDir: File,
            scratchDir: File,
        ): ValhallaMobileRouter = fromConfig(ValhallaConfigWriter.write(tileDir, File(scratchDir, "mapmap-valhalla.json")))
    }
}
