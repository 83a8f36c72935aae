package expo.modules.mapmapreactnative

import ai.mapmap.nav.VoiceGuidance
import ai.mapmap.routing.ValhallaMobileRouter
import ai.mapmap.territory.TerritoryStore
import android.content.Context
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import uniffi.mapmap.MapLayerKind
import uniffi.mapmap.RouteResult

/**
 * Expo module exposing the navigation engine to JS as `MapmapNav`.
 */
class MapmapReactNativeModule : Module() {
  /** Lazy state populated by `init`. All ops fail with E_NOT_INITIALISED
      until kicked off. Held inside the module instance. */
  internal class CoreState(
    val apiKey: String,
    val gateway: GatewayClient,
    val store: TerritoryStore,
    val routerScratchDir: File,
    val voice: VoiceGuidance,
    val territories: TerritoryService,
    val guidance: GuidanceService,
  ) {
    var configTemplate: String? = null
    private var cachedRouter: Pair<String, ValhallaMobileRouter>? = null
    /** Serialises routerForActive, so concurrent routes share one config write and one router. */
    private val routerMutex = Mutex()
    /**
     * Alternates captured by the most recent `computeRoute`.
     */
    var lastRoutes: List<RouteResult> = emptyList()

    /**
     * Router for the active territory, cached per `territoryId@version`.
     * Writes a Valhalla config pointing at the territory's tiles first.
     */
    @Throws(BridgeException::class, IOException::class)
    suspend fun routerForActive(): ValhallaMobileRouter {
      routerMutex.withLock {
        // The active territory is the first snapshot entry flagged active. Having none fails with
        // E_NO_TERRITORY before any file is written.
        val snap = store.territories.value
        val active = snap.firstOrNull { it.active }
          ?: throw BridgeException("E_NO_TERRITORY", "no active territory — install one before routing")
        val key = "${active.territoryId}@${active.version}"
        // A cached router is reused only while the active territory's id and version both match, so
        // installing a new version or switching territory builds a fresh router and drops the old
        // one.
        cachedRouter?.let { (k, r) -> if (k == key) return r }
        val tiles = store.layerPath(active.territoryId, MapLayerKind.ValhallaTiles)
        val template = configTemplate
          ?: throw BridgeException("E_INTERNAL", "valhalla config template asset missing")
        // Every occurrence of the placeholder is replaced with the absolute tile path.
        val cfg = template.replace("__TILE_DIR__", tiles.absolutePath)
        // Each id and version pair gets its own config file, with '@' swapped for '-': key "alps@3"
        // writes "valhalla-alps-3.json".
        val cfgPath = File(routerScratchDir, "valhalla-${key.replace('@', '-')}.json")
        cfgPath.parentFile?.mkdirs()
        cfgPath.writeText(cfg)
        val r = ValhallaMobileRouter(cfgPath.absolutePath)
        cachedRouter = key to r
        return r
      }
    }
  }

  /**
   * Volatile so a core published by init on one thread is seen by calls and voice callbacks on
   * other threads.
   */
  @Volatile
  internal var core: CoreState? = null

  /**
   * Shared device-voice coordinator, scoped to the module's lifetime.
   */
  internal var navSpeechInstance: NavSpeech? = null
  internal val moduleScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  internal val initMutex = Mutex()

  internal fun requireCore(): CoreState =
    core ?: throw BridgeException("E_NOT_INITIALISED", "call init() before any other MapmapNav method")

  /** Application `Context` for the device-voice coordinator. */
  internal fun requireAppContext(): Context =
    appContext.reactContext?.applicationContext
      ?: throw BridgeException("E_INTERNAL", "Android application context unavailable")

  /**
   * Created lazily and then reused, so init and speakNavigation share one NavSpeech.
   * speakNavigation can create it even before init.
   */
  internal fun navSpeech(context: Context): NavSpeech =
    navSpeechInstance ?: NavSpeech(context).also { navSpeechInstance = it }

  /** Send a payload to JS as event `name`. */
  internal fun emit(name: String, body: Map<String, Any?>): Unit = sendEvent(name, body)

  internal fun emitVoiceState(state: CoreState): Unit =
    emit(
      "voiceState",
      mapOf(
        "muted" to state.voice.muted,
        "volume" to state.voice.volume,
        "speaking" to state.voice.isSpeaking,
      ),
    )

  override fun definition() = ModuleDefinition {
    Name("MapmapNav")

    /**
     * Declare the event names exposed to JS. Native code emits via
     * sendEvent(name, body); JS consumers use addListener(name, cb).
     */
    Events("territoryProgress", "guidance", "voiceState", "bridgeError")

    // ------------------------------------------------------------------
    // Process & territory bootstrap
    // ------------------------------------------------------------------

    /** Bootstrap the SDK against the gateway at `gatewayBaseUrl`. */
    AsyncFunction("init") Coroutine { apiKey: String, gatewayBaseUrl: String? ->
      initializeCoreOnce(this@MapmapReactNativeModule, apiKey, gatewayBaseUrl)
    }

    // ------------------------------------------------------------------
    // Territory — control plane
    // ------------------------------------------------------------------

    AsyncFunction("listAvailableTerritories") Coroutine { ->
      listAvailableTerritories(this@MapmapReactNativeModule)
    }

    AsyncFunction("listInstalledTerritories") Coroutine { ->
      listInstalledTerritories(this@MapmapReactNativeModule)
    }

    AsyncFunction("installTerritory") Coroutine { id: String ->
      installTerritory(this@MapmapReactNativeModule, id)
    }

    AsyncFunction("removeTerritory") Coroutine { id: String ->
      val state = requireCore()
      withContext(Dispatchers.IO) { removeTerritory(state, id) }
    }

    AsyncFunction("setActiveTerritory") Coroutine { id: String ->
      activateTerritoryInBackground(this@MapmapReactNativeModule, arrayOf(id))
    }

    AsyncFunction("getTerritoryStyle") Coroutine { id: String, theme: String ->
      getTerritoryStyle(id, theme)
    }

    // ------------------------------------------------------------------
    // Search & routing — single-call only
    // ------------------------------------------------------------------

    AsyncFunction("search") Coroutine { query: String, near: LatLngRecord?, limit: Int? ->
      searchPlaces(query, near, limit)
    }

    AsyncFunction("computeRoute") Coroutine { req: RouteRequestRecord ->
      computeRoute(req)
    }

    // ------------------------------------------------------------------
    // Guidance & voice
    // ------------------------------------------------------------------

    AsyncFunction("startGuidance") Coroutine { opts: GuidanceOptionsRecord ->
      startGuidance(opts)
    }

    AsyncFunction("stopGuidance") Coroutine { ->
      stopGuidance()
    }

    AsyncFunction("setVoiceMuted") Coroutine { muted: Boolean ->
      setVoiceMuted(muted)
    }

    AsyncFunction("setVoiceVolume") Coroutine { volume: Double ->
      setVoiceVolume(this@MapmapReactNativeModule, volume)
    }

    // ------------------------------------------------------------------
    // Explicit navigation speech
    // ------------------------------------------------------------------

    /**
     * Speak a navigation string through the shared [NavSpeech], so it
     * follows the same volume / audio-focus / queueing rules as the
     * guidance path.
     */
    AsyncFunction("speakNavigation") Coroutine { text: String, volume: Double, forceSpeaker: Boolean ->
      speakNavigation(this@MapmapReactNativeModule, text, volume, forceSpeaker)
    }

    /** Flush queued navigation speech. */
    AsyncFunction("stopNavigationSpeech") Coroutine { ->
      stopNavigationSpeech(this@MapmapReactNativeModule)
    }

    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------

    OnDestroy {
      // Nulled after close so any later navSpeech call builds a fresh instance rather than reusing
      // a closed one.
      navSpeechInstance?.close()
      navSpeechInstance = null
      // Does nothing if init never ran.
      core?.guidance?.shutdown()
      moduleScope.cancel()
    }
  }

  /**
   * Translate an internal throwable into a [BridgeException] with a stable
   * JS code. Throwables whose message says no path was found map to
   * `E_NO_ROUTE`; everything else goes through `asBridgeException`.
   */
  internal fun mapRouteError(t: Throwable): BridgeException {
    // An existing BridgeException keeps its own code.
    if (t is BridgeException) return t
    // The match is a case-insensitive substring test. For example, "No Path found" maps to
    // E_NO_ROUTE, and a null message never matches.
    val msg = (t.message ?: "").lowercase()
    if (msg.contains("no route") ||
      msg.contains("no path") ||
      msg.contains("unreachable") ||
      msg.contains("not routable") ||
      msg.contains("no legs")
    ) {
      return BridgeException("E_NO_ROUTE", t.message ?: "no route found", t)
    }
    return asBridgeException(t)
  }
}
