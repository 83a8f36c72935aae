// Stand-in for missing declarations of the outside navigation library's generated bindings:
// the JNA library object whose externals the vendored files in src/main/java/uniffi/ferrostar/
// and this folder call, each with the signature its calls imply. The native library is absent, so
// nothing here runs until a caller first touches UniffiLib; only then is the library loaded.
package uniffi.ferrostar

import com.sun.jna.Native

/**
 * Binds the external declarations below to the native library named by
 * findLibraryName("ferrostar") through JNA direct mapping, within this object's initializer. The
 * first access to any member runs that initializer, including reading the lazily built
 * JavaLangRefCleaner in CLEANER. The order is fixed: IntegrityCheckingUniffiLib is touched before
 * the library is bound, and the callback interfaces are registered only after binding. Every
 * external takes a UniffiRustCallStatus out-parameter, records pass as RustBuffer.ByValue, and
 * objects pass as Long handles.
 */
internal object UniffiLib {
    val CLEANER: UniffiCleaner by lazy { JavaLangRefCleaner() }

    init {
        // Touching IntegrityCheckingUniffiLib first runs its contract check; after registration the
        // callback vtables are handed to the native side.
        IntegrityCheckingUniffiLib.hashCode()
        Native.register(UniffiLib::class.java, findLibraryName("ferrostar"))
        uniffiCallbackInterfaceNavigationCache.register(this)
        uniffiCallbackInterfaceNavigationObserver.register(this)
        uniffiCallbackInterfaceRouteDeviationDetector.register(this)
        uniffiCallbackInterfaceRouteRequestGenerator.register(this)
        uniffiCallbackInterfaceRouteResponseParser.register(this)
    }

    external fun ffi_ferrostar_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    external fun ffi_ferrostar_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    external fun uniffi_ferrostar_fn_init_callback_vtable_navigationcache(
        vtable: UniffiVTableCallbackInterfaceNavigationCache,
    ): Unit
    external fun uniffi_ferrostar_fn_init_callback_vtable_navigationobserver(
        vtable: UniffiVTableCallbackInterfaceNavigationObserver,
    ): Unit
    external fun uniffi_ferrostar_fn_init_callback_vtable_routedeviationdetector(
        vtable: UniffiVTableCallbackInterfaceRouteDeviationDetector,
    ): Unit
    external fun uniffi_ferrostar_fn_init_callback_vtable_routerequestgenerator(
        vtable: UniffiVTableCallbackInterfaceRouteRequestGenerator,
    ): Unit
    external fun uniffi_ferrostar_fn_init_callback_vtable_routeresponseparser(
        vtable: UniffiVTableCallbackInterfaceRouteResponseParser,
    ): Unit

    external fun uniffi_ferrostar_fn_constructor_navigationsessioncache_new(
        config: RustBuffer.ByValue,
        cache: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_free_navigationsessioncache(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationsessioncache_can_resume(
        ptr: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    external fun uniffi_ferrostar_fn_method_navigationsessioncache_load(
        ptr: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_ferrostar_fn_method_navigationsessioncache_on_get_initial_state(
        ptr: Long,
        state: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationsessioncache_on_user_location_update(
        ptr: Long,
        location: RustBuffer.ByValue,
        state: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationsessioncache_on_advance_to_next_step(
        ptr: Long,
        state: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationsessioncache_on_route_available(
        ptr: Long,
        route: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationobserver_on_get_initial_state(
        ptr: Long,
        state: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationobserver_on_user_location_update(
        ptr: Long,
        location: RustBuffer.ByValue,
        state: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationobserver_on_advance_to_next_step(
        ptr: Long,
        state: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationobserver_on_route_available(
        ptr: Long,
        route: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationcache_save(
        ptr: Long,
        record: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_navigationcache_load(
        ptr: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_ferrostar_fn_method_navigationcache_delete(
        ptr: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    external fun uniffi_ferrostar_fn_method_routedeviationdetector_check_route_deviation(
        ptr: Long,
        route: RustBuffer.ByValue,
        tripState: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_ferrostar_fn_method_routerequestgenerator_generate_request(
        ptr: Long,
        userLocation: RustBuffer.ByValue,
        waypoints: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    external fun uniffi_ferrostar_fn_method_routeresponseparser_parse_response(
        ptr: Long,
        response: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue

    external fun uniffi_ferrostar_fn_clone_navigationsessioncache(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_navigationobserver(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_navigationcache(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_routedeviationdetector(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_routerequestgenerator(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_routeresponseparser(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_navigationcontroller(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_navigationrecorder(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_navigationreplay(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_navigationsession(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_navigator(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_routeadapter(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_stepadvancecondition(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_manualstepcondition(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_oradvanceconditions(handle: Long, uniffi_out_err: UniffiRustCallStatus): Long
    external fun uniffi_ferrostar_fn_clone_distancetoendofstepcondition(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_distancefromstepcondition(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_distanceentryandexitcondition(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
    external fun uniffi_ferrostar_fn_clone_distanceentryandsnappedexitcondition(
        handle: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long
}
