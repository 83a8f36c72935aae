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
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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
  private class CoreState(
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

  /**
   * Volatile so a core published by init on one thread is seen by calls and voice callbacks on
   * other threads.
   */
  @Volatile
  private var core: CoreState? = null

  /**
   * Shared device-voice coordinator, scoped to the module's lifetime.
   */
  private var navSpeechInstance: NavSpeech? = null
  private val moduleScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  private val initMutex = Mutex()

  private fun requireCore(): CoreState =
    core ?: throw BridgeException("E_NOT_INITIALISED", "call init() before any other MapmapNav method")

  /** Application `Context` for the device-voice coordinator. */
  private fun requireAppContext(): Context =
    appContext.reactContext?.applicationContext
      ?: throw BridgeException("E_INTERNAL", "Android application context unavailable")

  /**
   * Created lazily and then reused, so init and speakNavigation share one NavSpeech.
   * speakNavigation can create it even before init.
   */
  private fun navSpeech(context: Context): NavSpeech =
    navSpeechInstance ?: NavSpeech(context).also { navSpeechInstance = it }

  /** Send a payload to JS as event `name`. */
  private fun emit(name: String, body: Map<String, Any?>): Unit = sendEvent(name, body)

  private fun emitVoiceState(state: CoreState): Unit =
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

    /** Bootstrap the SDK and activate capability `tier`. */
    AsyncFunction("init") Coroutine { tier: String, apiKey: String? ->
      initMutex.withLock {
        // A second init returns at once without reading the new tier or apiKey, so the first
        // call's key and gateway stay in force.
        if (core != null) return@Coroutine Unit
        val ctx = requireAppContext()

        // Configure where territory bytes are cached on disk before the
        // first downloadTerritory/installTerritory call.
        val territoriesDir = File(ctx.noBackupFilesDir, "mapmap-territories").apply { mkdirs() }
        // Set before the store is built, so territory bytes land under noBackupFilesDir and are
        // kept out of backups.
        setCacheDir(territoriesDir.absolutePath)

        // A missing key becomes an empty string here and reaches the downloader as a null token.
        val resolvedKey = apiKey ?: ""
        // An empty MAPMAP_GATEWAY counts as unset and falls back to DEFAULT_GATEWAY.
        val resolvedGateway = (System.getenv("MAPMAP_GATEWAY")?.takeIf { it.isNotEmpty() })
          ?: DEFAULT_GATEWAY

        val gateway = GatewayClient(resolvedGateway, resolvedKey)
        val store = TerritoryStore(
          territoriesDir.absolutePath,
          gatewayClientFromUniffi(resolvedGateway, resolvedKey),
        )

        // Shared device-voice coordinator. Owns the single TextToSpeech;
        // both GuidanceService and the explicit speech surface funnel
        // utterances through it.
        val speech = navSpeech(ctx)
        val voice = VoiceGuidance(
          speaker = speech,
          volume = 0.6,
          onState = { core?.let { emitVoiceState(it) } },
        )

        val territories = TerritoryService(
          store = store,
          onProgress = ::emit,
          downloader = Downloaders.forTier(context = ctx, token = resolvedKey.ifEmpty { null }),
        )

        val routerScratch = File(ctx.noBackupFilesDir, "mapmap-router-configs").apply { mkdirs() }
        val state = CoreState(
          apiKey = resolvedKey,
          gateway = gateway,
          store = store,
          routerScratchDir = routerScratch,
          voice = voice,
          territories = territories,
          guidance = GuidanceService(
            tts = speech,
            voiceGuidance = voice,
            onGuidance = ::emit,
            onVoiceState = { core?.let { emitVoiceState(it) } },
            onGuidanceError = { message ->
              emit(
                "bridgeError",
                mapOf(
                  "code" to "E_VOICE_GUIDANCE_FAILED",
                  "message" to message,
                ),
              )
            },
          ),
        )

        // Valhalla config template; `__TILE_DIR__` is filled in per
        // territory by routerForActive.
        state.configTemplate =
          "{\"mjolnir\":{\"tile_dir\":\"__TILE_DIR__\"}," +
            "\"meili\":{\"customizable\":[\"interpolation_distance\"," +
            "\"search_radius\",\"gps_accuracy\",\"breakage_distance\"," +
            "\"max_route_distance_factor\",\"max_route_time_factor\"," +
            "\"turn_penalty_factor\",\"sigma_z\"]}}"

        // core is assigned last, after the template is set, so calls that pass requireCore never
        // see a half-built state.
        core = state
      }
    }

    // ------------------------------------------------------------------
    // Territory — control plane
    // ------------------------------------------------------------------

    AsyncFunction("listAvailableTerritories") Coroutine { ->
      requireCore().gateway.listAvailable().map { it.toRecord() }
    }

    AsyncFunction("listInstalledTerritories") Coroutine { ->
      val state = requireCore()
      state.territories.listInstalled(state.store)
    }

    AsyncFunction("installTerritory") Coroutine { id: String ->
      val state = requireCore()
      state.territories.install(state.store, id, force = false, onProgress = ::emit)
      // Install alone does not prove registration. A missing record after install is reported as
      // E_DOWNLOAD_FAILED.
      state.territories.listInstalled(state.store).firstOrNull { it.territoryId == id }
        ?: throw BridgeException("E_DOWNLOAD_FAILED", "install completed but territory not registered")
    }

    AsyncFunction("removeTerritory") Coroutine { id: String ->
      val state = requireCore()
      state.store.remove(id)
      // The active id is cleared only when the removed territory was the active one.
      if (state.territories.activeId.value == id) state.territories.setActiveId(null)
      emit("territoryProgress", mapOf("phase" to "removed", "territoryId" to id))
    }

    AsyncFunction("setActiveTerritory") Coroutine { id: String ->
      val state = requireCore()
      val installed = state.territories.listInstalled(state.store)
      // Checked first, so an uninstalled id never becomes active.
      if (installed.none { it.territoryId == id }) {
        throw BridgeException(
          "E_NO_TERRITORY",
          "territory '$id' is not installed — install it before activating",
        )
      }
      state.territories.setActiveId(id)
      Unit
    }

    AsyncFunction("getTerritoryStyle") Coroutine { id: String, variant: String ->
      val v = MapStyleVariant.valueOf(variant)
      val json = MapStyle.render(MapStyleOptions(territoryId = id, variant = v))
      MapStyleRecord(style = json)
    }

    // ------------------------------------------------------------------
    // Search & routing — single-call only
    // ------------------------------------------------------------------

    AsyncFunction("search") Coroutine { query: String, near: LatLngRecord?, limit: Int? ->
      val state = requireCore()
      // A null near searches without a centre point.
      val center = near?.let { uniffi.mapmap.LatLng(it.lat, it.lng) }
      val hits = state.gateway.search(query, center, limit?.toUInt())
      hits.map { it.toRecord() }
    }

    AsyncFunction("computeRoute") Coroutine { req: RouteRequestRecord ->
      val state = requireCore()
      val router = try {
        state.routerForActive()
      } catch (e: BridgeException) {
        throw e
      } catch (e: Throwable) {
        throw BridgeException("E_INTERNAL", "router init: ${e.message ?: e::class.java.simpleName}", e)
      }
      try {
        val from = uniffi.mapmap.LatLng(req.from.lat, req.from.lng)
        val to = uniffi.mapmap.LatLng(req.to.lat, req.to.lng)
        val routes = router.route(from, to)
        // On an empty result, lastRoutes keeps the alternates from the previous successful call.
        if (routes.isEmpty()) {
          throw BridgeException("E_NO_ROUTE", "router returned no alternates")
        }
        // Hold the alternates so a live session can escalate to a backup
        // when it has to replan.
        state.lastRoutes = routes
        val primary = routes.first()
        RouteSummaryRecord(
          distanceM = primary.summary.distanceM,
          timeS = primary.summary.timeS,
          legCount = primary.legCount.toInt(),
        )
      } catch (e: BridgeException) {
        throw e
      } catch (e: Throwable) {
        throw mapRouteError(e)
      }
    }

    // ------------------------------------------------------------------
    // Guidance & voice
    // ------------------------------------------------------------------

    AsyncFunction("startGuidance") Coroutine { opts: GuidanceOptionsRecord ->
      val state = requireCore()
      // Replanning needs a gateway + the active territory to build routers
      // from.
      val replan = ReplanContext(
        gateway = state.gateway,
        territoryId = state.store.territories.value.firstOrNull { it.active }?.territoryId,
        requestId = UUID.randomUUID().toString(),
        gatewayPresent = state.gateway.hasGateway(),
      )
      val session = state.guidance.start(emit = ::emit, replanContext = replan)
      // The result of announceStart is what JS receives.
      session.announceStart()
    }

    AsyncFunction("stopGuidance") Coroutine { ->
      requireCore().guidance.stop()
      Unit
    }

    AsyncFunction("setVoiceMuted") Coroutine { muted: Boolean ->
      val state = requireCore()
      state.voice.setMuted(muted)
      // Emitted after the change so JS sees the updated muted, volume and speaking values.
      emitVoiceState(state)
      Unit
    }

    AsyncFunction("setVoiceVolume") Coroutine { volume: Double ->
      val state = requireCore()
      state.voice.setVolume(volume)
      emitVoiceState(state)
      Unit
    }

    // ------------------------------------------------------------------
    // Explicit navigation speech
    // ------------------------------------------------------------------

    /**
     * Speak a navigation string through the shared [NavSpeech], so it
     * follows the same volume / audio-focus / queueing rules as the
     * guidance path.
     */
    AsyncFunction("speakNavigation") Coroutine { text: String, volume: Double, enqueue: Boolean ->
      val ctx = requireAppContext()
      val speech = navSpeech(ctx)
      speech.setVolume(volume)
      speech.speak(text, duckMusic = true, queue = enqueue)
      Unit
    }

    /** Flush queued navigation speech. */
    AsyncFunction("stopNavigationSpeech") Coroutine { ->
      navSpeechInstance?.stop()
      Unit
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

  private companion object {
    /** Default gateway URL. Overridden via `MAPMAP_GATEWAY` env. */
    const val DEFAULT_GATEWAY = "https://api.navgateway.example"
  }

  /**
   * Translate an internal throwable into a [BridgeException] with a stable
   * JS code. Throwables whose message says no path was found map to
   * `E_NO_ROUTE`; everything else goes through `asBridgeException`.
   */
  private fun mapRouteError(t: Throwable): BridgeException {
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
