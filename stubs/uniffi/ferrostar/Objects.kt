// Stand-in for missing declarations of the outside navigation library's generated bindings:
// the objects and callback interfaces the vendored files in src/main/java/uniffi/ferrostar/ use.
// Interface methods are those the uniffiCallbackInterface* files call; the *Impl classes forward
// them to the native side. Objects hold only a handle and can clone it; their other methods are
// not called here. The native library behind them is absent and is not rebuilt.
package uniffi.ferrostar

interface NavigationObserver {
    fun onGetInitialState(state: NavState)

    fun onUserLocationUpdate(location: UserLocation, state: NavState)

    fun onAdvanceToNextStep(state: NavState)

    fun onRouteAvailable(route: Route)
}

interface NavigationCache {
    fun save(record: ByteArray)

    fun load(): ByteArray?

    fun delete()
}

interface NavigationSessionCacheInterface {
    fun canResume(): Boolean

    fun load(): NavigationSessionSnapshot?
}

interface RouteDeviationDetector {
    fun checkRouteDeviation(route: Route, tripState: TripState): RouteDeviation
}

interface RouteRequestGenerator {
    @Throws(RoutingRequestGenerationException::class)
    fun generateRequest(userLocation: UserLocation, waypoints: List<Waypoint>): RouteRequest
}

interface RouteResponseParser {
    @Throws(ParsingException::class)
    fun parseResponse(response: ByteArray): List<Route>
}

/**
 * This wrapper never frees its handle: it has no destroy or close, registers no cleaner, and
 * uniffiCloneHandle works for as long as the object lives. UniFFI's generated Impl classes are
 * Disposable and AutoCloseable, free the native handle on destroy or when collected, and throw an
 * IllegalStateException if used after destroy.
 */
class NavigationObserverImpl internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_navigationobserver), NavigationObserver {
    override fun onGetInitialState(state: NavState) = uniffiRustCall {
        UniffiLib.uniffi_ferrostar_fn_method_navigationobserver_on_get_initial_state(
            uniffiCloneHandle(),
            FfiConverterTypeNavState.lower(state),
            it,
        )
    }

    override fun onUserLocationUpdate(location: UserLocation, state: NavState) = uniffiRustCall {
        UniffiLib.uniffi_ferrostar_fn_method_navigationobserver_on_user_location_update(
            uniffiCloneHandle(),
            FfiConverterTypeUserLocation.lower(location),
            FfiConverterTypeNavState.lower(state),
            it,
        )
    }

    override fun onAdvanceToNextStep(state: NavState) = uniffiRustCall {
        UniffiLib.uniffi_ferrostar_fn_method_navigationobserver_on_advance_to_next_step(
            uniffiCloneHandle(),
            FfiConverterTypeNavState.lower(state),
            it,
        )
    }

    override fun onRouteAvailable(route: Route) = uniffiRustCall {
        UniffiLib.uniffi_ferrostar_fn_method_navigationobserver_on_route_available(
            uniffiCloneHandle(),
            FfiConverterTypeRoute.lower(route),
            it,
        )
    }
}

class NavigationCacheImpl internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_navigationcache), NavigationCache {
    override fun save(record: ByteArray) = uniffiRustCall {
        UniffiLib.uniffi_ferrostar_fn_method_navigationcache_save(
            uniffiCloneHandle(),
            FfiConverterByteArray.lower(record),
            it,
        )
    }

    override fun load(): ByteArray? = FfiConverterOptionalByteArray.lift(
        uniffiRustCall { UniffiLib.uniffi_ferrostar_fn_method_navigationcache_load(uniffiCloneHandle(), it) },
    )

    override fun delete() = uniffiRustCall { UniffiLib.uniffi_ferrostar_fn_method_navigationcache_delete(uniffiCloneHandle(), it) }
}

class RouteDeviationDetectorImpl internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_routedeviationdetector), RouteDeviationDetector {
    override fun checkRouteDeviation(route: Route, tripState: TripState): RouteDeviation = FfiConverterTypeRouteDeviation.lift(
        uniffiRustCall {
            UniffiLib.uniffi_ferrostar_fn_method_routedeviationdetector_check_route_deviation(
                uniffiCloneHandle(),
                FfiConverterTypeRoute.lower(route),
                FfiConverterTypeTripState.lower(tripState),
                it,
            )
        },
    )
}

class RouteRequestGeneratorImpl internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_routerequestgenerator), RouteRequestGenerator {
    override fun generateRequest(userLocation: UserLocation, waypoints: List<Waypoint>): RouteRequest = FfiConverterTypeRouteRequest.lift(
        uniffiRustCallWithError(RoutingRequestGenerationException) {
            UniffiLib.uniffi_ferrostar_fn_method_routerequestgenerator_generate_request(
                uniffiCloneHandle(),
                FfiConverterTypeUserLocation.lower(userLocation),
                FfiConverterSequenceTypeWaypoint.lower(waypoints),
                it,
            )
        },
    )
}

class RouteResponseParserImpl internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_routeresponseparser), RouteResponseParser {
    override fun parseResponse(response: ByteArray): List<Route> = FfiConverterSequenceTypeRoute.lift(
        uniffiRustCallWithError(ParsingException) {
            UniffiLib.uniffi_ferrostar_fn_method_routeresponseparser_parse_response(
                uniffiCloneHandle(),
                FfiConverterByteArray.lower(response),
                it,
            )
        },
    )
}

/**
 * Nothing ever releases the handle these objects hold. UniFFI's generated objects free theirs on
 * destroy or when their cleaner runs.
 */
class NavigationController internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_navigationcontroller)

class NavigationRecorder internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_navigationrecorder)

class NavigationReplay internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_navigationreplay)

class NavigationSession internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_navigationsession)

class Navigator internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_navigator)

class RouteAdapter internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_routeadapter)

class StepAdvanceCondition internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_stepadvancecondition)

class ManualStepCondition internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_manualstepcondition)

class OrAdvanceConditions internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_oradvanceconditions)

class DistanceToEndOfStepCondition internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_distancetoendofstepcondition)

class DistanceFromStepCondition internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_distancefromstepcondition)

class DistanceEntryAndExitCondition internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_distanceentryandexitcondition)

class DistanceEntryAndSnappedExitCondition internal constructor(withHandle: UniffiWithHandle, handle: Long) :
    UniffiHandleObject(handle, UniffiLib::uniffi_ferrostar_fn_clone_distanceentryandsnappedexitcondition)
