package ai.mapmap.nav

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformWhile
import uniffi.mapmap.GuidanceConfig
import uniffi.mapmap.GuidanceSession
import uniffi.mapmap.RouteResult

/**
 * Session-aware navigation driver.
 *
 * Owns one [GuidanceSession] for the life of [navigate] so the session
 * keeps its guidance state across successive GPS samples.
 *
 * The `GuidanceSession` is the source of truth for guidance state;
 * this engine is a thin Kotlin Flow wrapper around it.
 */
class NavigationEngine(
    private val routeResponseJson: String,
    private val config: GuidanceConfig = GuidanceConfig(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    constructor(
        route: RouteResult,
        config: GuidanceConfig = GuidanceConfig(),
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ) : this(route.valhallaResponseJson, config, dispatcher)

    /**
     * A GPS sample OR a user-initiated "advance to next step" action.
     * The engine merges these through one Flow so the session's
     * advance API and the location path stay strictly serialised.
     */
    private sealed interface Event {
        data class Fix(val sample: LocationSample) : Event
        data object Advance : Event
    }

    /**
     * Drive a fresh [GuidanceSession] off the supplied location source.
     *
     * @param provider source of GPS fixes.
     *
     * @param manualAdvance optional source of `advance_to_next_step`
     *   events. Pass an empty flow when the UI manages bumps
     *   elsewhere. Default is `emptyFlow()`.
     *
     * The flow completes when the merged location and advance flows
     * complete OR when the session reaches the arrival step. The
     * GuidanceSession is closed when collection ends.
     */
    fun navigate(
        provider: LocationProvider,
        manualAdvance: Flow<Unit> = emptyFlow(),
    ): Flow<NavigationState> = flow {
        // The session is created inside the flow builder, so each collection gets its own session,
        // built and used on the dispatcher because of flowOn. It is closed when collection ends,
        // fails or is cancelled, including when the arrival check downstream stops the flow.
        GuidanceSession(routeResponseJson, config).use { session ->
            var lastLocation: LocationSample? = null

            val locations: Flow<Event> = provider.locations.map { Event.Fix(it) }
            val advances = manualAdvance.map { Event.Advance }

            // merge may collect both sources concurrently, but this block handles one event at a
            // time, so updateLocation and advanceToNextStep never overlap on the session.
            merge(locations, advances).collect { event ->
                when (event) {
                    is Event.Fix -> {
                        // Stored before the update so a later advance reports the most recent fix.
                        lastLocation = event.sample
                        val status = session.updateLocation(
                            lat = event.sample.lat,
                            lon = event.sample.lon,
                            timestampMs = event.sample.timestampMs,
                            speedMps = event.sample.speedMps,
                            courseDeg = event.sample.bearingDeg,
                            horizontalAccuracyM = event.sample.horizontalAccuracyM,
                        )
                        // An arrival state is still delivered downstream before the flow stops.
                        emit(NavigationState(fix = event.sample, update = status))
                    }
                    // Advances that arrive before any fix are dropped without touching the
                    // session.
                    Event.Advance -> {
                        // An advance before the first fix has no location to report.
                        val last = lastLocation ?: return@collect
                        val status = session.advanceToNextStep()
                        emit(NavigationState(fix = last, update = status))
                    }
                }
            }
            // session.close() runs via .use.
        }
    }
        .transformWhile { state ->
            emit(state)
            /* Stop the outer flow once the state machine reaches
             * arrival. */
            !state.isArrived
        }
        .flowOn(dispatcher)

    /** Number of steps in the route, read from a throwaway session. */
    fun totalSteps(): UInt {
        // Builds and closes a session apart from any running navigate call, parsing the route JSON
        // again on every call.
        return GuidanceSession(routeResponseJson, config).use { it.totalSteps() }
    }
}
