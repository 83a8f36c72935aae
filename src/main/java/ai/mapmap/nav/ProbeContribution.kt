package ai.mapmap.nav

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import uniffi.mapmap.ProbeCollector
import uniffi.mapmap.ProbeConfig

/**
 * Hook opt-in probe contribution onto the guidance flow.
 *
 * When [config] is disabled the flow is returned untouched. When enabled,
 * each [NavigationState] is fed to a [ProbeCollector]; when the flow
 * completes, the finished StoryPack JSON (if any) is handed to [uploader]
 * and the collector is closed.
 *
 * @param config opt-in config; `enabled = false` ⇒ pass-through.
 * @param uploader receives the finalized StoryPack JSON body, if one was produced.
 * @param routeRef the attributed route, if known.
 * @param territory territory for the pack, if known.
 * @param vehicleClass vehicle class for the pack, if known.
 * @param now wall-clock ms passed when finishing the pack.
 */
fun Flow<NavigationState>.contributingProbe(
    config: ProbeConfig,
    uploader: ProbeUploader,
    routeRef: String? = null,
    territory: String? = null,
    vehicleClass: String? = null,
    now: () -> Long = System::currentTimeMillis,
): Flow<NavigationState> {
    // When disabled, no collector is created, so nothing is observed, finished or closed.
    if (!config.enabled) return this
    val collector = ProbeCollector(config).apply {
        routeRef?.let { setRouteRef(it) }
        territory?.let { setTerritory(it) }
        vehicleClass?.let { setVehicleClass(it) }
    }
    // Overwritten on every state, so it reflects only the last state seen; an earlier Arrived
    // followed by another update counts as not arrived.
    var arrived = false
    return this
        .onEach { state ->
            arrived = state.isArrived
            collector.observe(state.update, state.fix.lat, state.fix.lon, state.fix.speedMps, state.fix.timestampMs)
        }
        .onCompletion {
            // onCompletion also runs on error or cancellation, so a pack may be finished from a
            // partial drive.
            try {
                collector.finishJson(arrived = arrived, timestampMs = now())?.let { uploader.enqueue(it) }
            } finally {
                collector.close()
            }
        }
}
