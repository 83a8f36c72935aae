/*
 * Binds native functions from the library that findLibraryName resolves for "mapmap", then runs
 * two checks on them. Each external function takes no arguments and returns an Int. One reports a
 * contract version, and the rest report checksums for the native API's constructors, free
 * functions and methods. The init block runs once, on first access to the object, so binding and
 * both checks happen together. If any step there throws, the object's initialization fails, and
 * later accesses to it throw too.
 */
package uniffi.mapmap

import com.sun.jna.Native

internal object IntegrityCheckingUniffiLib {
    init {
        // Registration must come first: until JNA maps these external functions to the library,
        // calling any of them fails, and the checks below run on this object.
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName("mapmap"))
        // Runs before the checksum check, with the freshly bound object as its argument.
        uniffiCheckContractApiVersion(this)
        uniffiCheckApiChecksums(this)
    }
    /**
     * Returns the version number as a plain Int, with no arguments like every function here.
     */
    external fun ffi_sn_nav_core_uniffi_contract_version(
    ): Int
    /**
     * Each checksum function from here on is named by the constructor, free function or method it
     * covers.
     */
    external fun uniffi_sn_nav_core_checksum_constructor_guidancesession_new(
    ): Int
    external fun uniffi_sn_nav_core_checksum_constructor_probecollector_new(
    ): Int
    external fun uniffi_sn_nav_core_checksum_constructor_territorymanager_new(
    ): Int
    external fun uniffi_sn_nav_core_checksum_func_build_offline_route_request(
    ): Int
    external fun uniffi_sn_nav_core_checksum_func_check_tunnel(
    ): Int
    external fun uniffi_sn_nav_core_checksum_func_forbidden_categories(
    ): Int
    external fun uniffi_sn_nav_core_checksum_func_parse_route_result(
    ): Int
    external fun uniffi_sn_nav_core_checksum_func_route_offline(
    ): Int
    external fun uniffi_sn_nav_core_checksum_func_style_for_navigation(
    ): Int
    external fun uniffi_sn_nav_core_checksum_func_style_with_buildings_3d(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_guidancesession_advance_to_next_step(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_guidancesession_total_steps(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_guidancesession_update_location(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_layerfetcher_fetch(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_localrouter_route(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_probecollector_finish(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_probecollector_finish_json(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_probecollector_observe(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_probecollector_set_route_ref(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_probecollector_set_territory(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_probecollector_set_vehicle_class(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_active(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_apply_update(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_check_for_update(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_install_dir(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_install_snpkg(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_layer_path(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_list(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_open_search(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_plan_update(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_remove(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_set_active(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorymanager_territory_style(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorysearch_reverse(
    ): Int
    external fun uniffi_sn_nav_core_checksum_method_territorysearch_search(
    ): Int
}
