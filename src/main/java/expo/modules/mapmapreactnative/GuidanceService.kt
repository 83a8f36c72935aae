package expo.modules.mapmapreactnative

import ai.mapmap.MapMap
import ai.mapmap.nav.AndroidLocationProvider
import ai.mapmap.nav.LocationProvider
import ai.mapmap.nav.NavigationEngine
import ai.mapmap.nav.NavigationState
import ai.mapmap.nav.ReplayLocationProvider
import ai.mapmap.nav.VoiceGuidance
import ai.mapmap.replay.DriveCorpus

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import uniffi.mapmap.GuidanceUpdate
import uniffi.mapmap.RouteResult

/**
 * The guidance session driver: builds a [LocationProvider] from the [LocationSourceRecord],
 * runs the navigation engine under its default guidance config, voices every state the
 * engine emits, and pushes a `guidance` event for each state plus a refresh at least once
 * per second.
 *
 * Only one session runs at a time; a concurrent start is rejected with `E_GUIDANCE_ACTIVE`.
 *
 * @param emitEvent pushes one event (name and payload map).
 */
internal class GuidanceService(
    private val context: Context,
    private val voice: VoiceGuidance,
    private val scope: CoroutineScope,
    private val emitEvent: (String, Map<String, Any?>) -> Unit,
) {
    private var sessionJob: Job? = null

    /**
     * True only while the job is running, so a session that ended by itself or failed no longer
     * blocks a new start, even though sessionJob still holds it.
     */
    val isActive: Boolean get() = sessionJob?.isActive == true

    /**
     * Begin guidance along [route] from [source]. Throws `E_GUIDANCE_ACTIVE` when a session
     * is already running, `E_REPLAY_CORPUS` for a missing/malformed corpus, and `E_INTERNAL`
     * when live location isn't permitted or the source kind is unknown. Session failures
     * after this returns surface as a `bridgeError` event.
     */
    fun start(route: RouteResult, source: LocationSourceRecord) {
        if (isActive) {
            throw BridgeException(
                "E_GUIDANCE_ACTIVE",
                "a guidance session is already running — call stopGuidance() first",
            )
        }
        // Build the provider first so a bad corpus/permission fails synchronously; the
        // launched session only reports mid-session errors.
        val provider = buildProvider(source)
        val engine = NavigationEngine(route, MapMap.defaultGuidanceConfig())
        val maneuvers = route.maneuvers

        sessionJob = scope.launch {
            try {
                // A failure in collect cancels the ticker and rethrows into the catch below.
                coroutineScope {
                    var last: NavigationState? = null
                    var lastNavigating: GuidanceUpdate.Navigating? = null
                    var lastEmitMs = 0L

                    // The periodic `guidance` push runs on its own ticker so a snapshot still
                    // goes out about once a second while the upstream `collect` is waiting.
                    launch {
                        while (isActive) {
                            delay(250)
                            // Nothing is pushed until the engine has produced its first state.
                            val state = last ?: continue
                            val now = System.currentTimeMillis()
                            // The collector also updates lastEmitMs, so the ticker only fills
                            // gaps. For example, with a state at t=0 ms, the ticks at 250, 500 and
                            // 750 skip and the tick at 1000 emits. With 250 ms ticks, a gap can
                            // reach about 1250 ms.
                            if (now - lastEmitMs >= 1000) {
                                lastEmitMs = now
                                emitEvent(
                                    "guidance",
                                    ContractMapping.guidanceEvent(state, maneuvers, lastNavigating),
                                )
                            }
                        }
                    }

                    engine.navigate(provider).collect { state ->
                        last = state
                        if (state.update is GuidanceUpdate.Navigating) {
                            // Kept so that later states which aren't Navigating are still mapped
                            // with the most recent Navigating update.
                            lastNavigating = state.update as GuidanceUpdate.Navigating
                        }
                        lastEmitMs = System.currentTimeMillis()

                        voice.handle(state)

                        emitEvent(
                            "guidance",
                            ContractMapping.guidanceEvent(state, maneuvers, lastNavigating),
                        )
                    }
                }
            } catch (t: Throwable) {
                // Cancellation from stop() or shutdown() must propagate rather than be reported as
                // a bridgeError event.
                rethrowIfCancellation(t)
                emitEvent("bridgeError", asBridgeException(t).toEventMap())
            }
        }
    }

    /**
     * Cancel the session and await its teardown. Throws `E_NO_GUIDANCE` when no session
     * has been started.
     */
    suspend fun stop() {
        val job = sessionJob
            ?: throw BridgeException("E_NO_GUIDANCE", "no guidance session is running")
        // Cleared before cancelling, so a second stop() throws E_NO_GUIDANCE instead of joining
        // the same job again.
        sessionJob = null
        job.cancel()
        job.join()
    }

    /** Best-effort teardown: stop the loop and release voice. */
    fun shutdown() {
        sessionJob?.cancel()
        sessionJob = null
        // A failure closing voice must not escape a best-effort teardown.
        runCatching { voice.close() }
    }

    private fun buildProvider(source: LocationSourceRecord): LocationProvider = when (source.kind) {
        "live" -> {
            val fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            val coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            // Either fine or coarse permission is enough; the call is rejected only when both are
            // denied.
            if (fine != PackageManager.PERMISSION_GRANTED &&
                coarse != PackageManager.PERMISSION_GRANTED
            ) {
                throw BridgeException(
                    "E_INTERNAL",
                    "location permission not granted — request ACCESS_FINE_LOCATION before starting live guidance",
                )
            }
            AndroidLocationProvider(context)
        }
        "replay" -> {
            val path = source.corpusPath
                ?: throw BridgeException("E_REPLAY_CORPUS", "replay source requires corpusPath")
            val file = File(path)
            if (!file.isFile || !file.canRead()) {
                throw BridgeException("E_REPLAY_CORPUS", "replay corpus not found or unreadable: $path")
            }
            val corpus = try {
                DriveCorpus.parse(file.readText())
            } catch (t: Throwable) {
                // Cancellation isn't rewrapped as a corpus error.
                rethrowIfCancellation(t)
                throw BridgeException("E_REPLAY_CORPUS", "malformed .drive.jsonl corpus: ${t.message}", t)
            }
            // An unset speedMultiplier plays back at 1.0.
            ReplayLocationProvider(corpus, timeScale = source.speedMultiplier ?: 1.0)
        }
        else -> throw BridgeException("E_INTERNAL", "unknown location source kind \"${source.kind}\"")
    }
}
