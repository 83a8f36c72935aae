/*
 * Builds the module's core state once the native library has loaded. It resolves the gateway URL,
 * creates the storage directories, refreshes the territory store and reads the routing config
 * template on the IO dispatcher. It then wires the territory and guidance services to the module's
 * emit callback. Any failure becomes an E_INIT_FAILED bridge error.
 */
package expo.modules.mapmapreactnative

import ai.mapmap.MapMap
import ai.mapmap.nav.VoiceGuidance
import ai.mapmap.territory.TerritoryStore
import android.content.Context
import expo.modules.mapmapreactnative.MapmapReactNativeModule.CoreState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapmapReactNativeModule.initializeCore(
    gatewayBaseUrl: String?,
    apiKey: String,
    context: Context,
) {
    // Load the native core first; a load failure surfaces as a bridge error
    // rather than crashing the call.
    try {
        MapMap.ensureLoaded()
    } catch (t: Throwable) {
        // This runs before the wrap, so whatever it rethrows escapes as-is instead of becoming
        // E_INIT_FAILED.
        rethrowIfCancellation(t)
        throw BridgeException("E_INIT_FAILED", "native core failed to load: ${t.message}", t)
    }
    try {
        val baseUrl = (gatewayBaseUrl ?: "https://api.gateway.example").trimEnd('/')
        val gateway = GatewayClient(baseUrl, apiKey)

        // Territories go under persistent filesDir, while routing data sits in cacheDir, which the
        // system may clear.
        val territoriesDir = File(context.filesDir, "mapmap/territories").apply { mkdirs() }
        val valhallaDir = File(context.cacheDir, "mapmap/valhalla").apply { mkdirs() }

        val store = TerritoryStore(
            territoriesDir,
            "c2230696626a1ecbc61cf9ac141eabea5a3a1a15dab70d2acc110bec79108bcf",
        )
        withContext(Dispatchers.IO) { store.refresh() }

        val voice = VoiceGuidance(context)

        val configTemplate = withContext(Dispatchers.IO) {
            context.assets.open("valhalla-config-template.json").bufferedReader().use { it.readText() }
        }

        val state = CoreState(
            apiKey,
            gateway,
            store,
            valhallaDir,
            voice,
            TerritoryService(
                store = store,
                gateway = gateway,
                stagingRoot = File(context.cacheDir, "mapmap/staging"),
                emitEvent = ::emit,
            ),
            GuidanceService(
                context = context,
                voice = voice,
                scope = moduleScope,
                emitEvent = ::emit,
            ),
        ).also { it.configTemplate = configTemplate }
        // This is set after construction because the callback needs the finished state.
        voice.onSpeakingChanged = { emitVoiceState(state) }
        // Assigned last, so a failure above leaves core untouched.
        core = state
    } catch (t: Throwable) {
        rethrowIfCancellation(t)
        throw BridgeException("E_INIT_FAILED", "core initialisation failed: ${t.message}", t)
    }
}
