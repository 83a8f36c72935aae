/*
 * Binds a set of argument-less native functions returning Int to the ferrostar native library
 * through JNA direct mapping, then hands the object to two check routines. All of this happens in
 * the init block, in a fixed order: register first, then the contract version check, then the
 * checksum check. That order means every external function is bound before either check receives
 * the object. The object keeps no fields; its only state is the binding JNA sets up.
 */
package uniffi.ferrostar

import com.sun.jna.Native

// A JNA library exposing the native contract version and API checksums, which are checked on load.
internal object IntegrityCheckingUniffiLib {
    /**
     * Runs once, on first access to the object; if registration or either check throws, class
     * initialization fails, and later accesses fail too instead of retrying.
     */
    init {
        // JNA direct mapping binds each external fun below to the native symbol with exactly the
        // same name in the library that findLibraryName resolves, so renaming a declaration breaks
        // its binding; a library that cannot be loaded makes this call throw.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName(componentName = "ferrostar"))
        
        // Placed after registration because the object itself is passed in, so whatever the check
        // calls on it is already bound; moving this above the register call would hand over
        // unbound native methods.
        uniffiCheckContractApiVersion(this)
        // Gets the same bound object and runs only if the version check above returned normally.
        uniffiCheckApiChecksums(this)
        
    }
    /**
     * Takes no arguments and returns a 32-bit Int, as every external fun in this object does; JNA
     * maps Kotlin Int to a C int.
     */
    external fun ffi_ferrostar_uniffi_contract_version(
    ): Int
    /**
     * Checksum getters for free functions start here, one per function name in alphabetical order,
     * and run through step_advance_or.
     */
    external fun uniffi_ferrostar_checksum_func_advance_location_simulation(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_ferrostar_logger(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_navigation_session(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_navigator(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_osrm_response_parser(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_route_from_osrm(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_route_from_osrm_route(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_valhalla_request_generator(
    ): Int
    external fun uniffi_ferrostar_checksum_func_create_waypoint_with_valhalla_properties(
    ): Int
    external fun uniffi_ferrostar_checksum_func_get_route_polyline(
    ): Int
    external fun uniffi_ferrostar_checksum_func_location_simulation_from_coordinates(
    ): Int
    external fun uniffi_ferrostar_checksum_func_location_simulation_from_polyline(
    ): Int
    external fun uniffi_ferrostar_checksum_func_location_simulation_from_route(
    ): Int
    external fun uniffi_ferrostar_checksum_func_step_advance_and(
    ): Int
    external fun uniffi_ferrostar_checksum_func_step_advance_distance_entry_and_exit(
    ): Int
    external fun uniffi_ferrostar_checksum_func_step_advance_distance_entry_and_snapped_exit(
    ): Int
    external fun uniffi_ferrostar_checksum_func_step_advance_distance_from_step(
    ): Int
    external fun uniffi_ferrostar_checksum_func_step_advance_distance_to_end_of_step(
    ): Int
    external fun uniffi_ferrostar_checksum_func_step_advance_manual(
    ): Int
    external fun uniffi_ferrostar_checksum_func_step_advance_or(
    ): Int
    /**
     * Checksum getters for constructors, each named by type and then by constructor.
     */
    external fun uniffi_ferrostar_checksum_constructor_navigationcontroller_new(
    ): Int
    external fun uniffi_ferrostar_checksum_constructor_navigationrecorder_new(
    ): Int
    external fun uniffi_ferrostar_checksum_constructor_navigationsession_new(
    ): Int
    external fun uniffi_ferrostar_checksum_constructor_navigationsessioncache_new(
    ): Int
    external fun uniffi_ferrostar_checksum_constructor_routeadapter_from_well_known_route_provider(
    ): Int
    external fun uniffi_ferrostar_checksum_constructor_routeadapter_new(
    ): Int
    /**
     * Checksum getters for methods start here and run to the end of the object, each named by type
     * and then by method.
     */
    external fun uniffi_ferrostar_checksum_method_navigationcache_delete(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationcache_load(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationcache_save(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationobserver_on_advance_to_next_step(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationobserver_on_get_initial_state(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationobserver_on_route_available(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationobserver_on_user_location_update(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationrecorder_get_events(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationrecorder_get_recording_json(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationrecorder_on_advance_to_next_step(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationrecorder_on_get_initial_state(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationrecorder_on_route_available(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationrecorder_on_user_location_update(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsession_advance_to_next_step(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsession_get_initial_state(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsession_route(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsession_update_user_location(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsessioncache_can_resume(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsessioncache_load(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsessioncache_on_advance_to_next_step(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsessioncache_on_get_initial_state(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsessioncache_on_route_available(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigationsessioncache_on_user_location_update(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigator_advance_to_next_step(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigator_get_initial_state(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigator_route(
    ): Int
    external fun uniffi_ferrostar_checksum_method_navigator_update_user_location(
    ): Int
    external fun uniffi_ferrostar_checksum_method_routeadapter_generate_request(
    ): Int
    external fun uniffi_ferrostar_checksum_method_routeadapter_parse_response(
    ): Int
    external fun uniffi_ferrostar_checksum_method_routedeviationdetector_check_route_deviation(
    ): Int
    external fun uniffi_ferrostar_checksum_method_routerequestgenerator_generate_request(
    ): Int
    external fun uniffi_ferrostar_checksum_method_routeresponseparser_parse_response(
    ): Int
    external fun uniffi_ferrostar_checksum_method_stepadvancecondition_new_instance(
    ): Int
    external fun uniffi_ferrostar_checksum_method_stepadvancecondition_should_advance_step(
    ): Int
    
}
