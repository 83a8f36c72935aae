/*
 * Binds the native navigation core library to Kotlin through JNA direct mapping, so each external
 * function below becomes a call into the library symbol of the same name once the init block has
 * run. Native objects are addressed by Long handles that constructors and clone functions return
 * and that free functions release, and method functions take such a handle as ptr. Structured
 * arguments and results cross as RustBuffer values. All calls except the callback vtable
 * registrations and the future poll, cancel and free functions take a UniffiRustCallStatus out
 * parameter that reports a status code and an error buffer for the caller to check.
 */
package uniffi.mapmap

import com.sun.jna.Native

/**
 * Being a Kotlin object, it is initialised once, on the first access to any of its members, so
 * library loading and callback registration in the init block also happen only once.
 */
internal object UniffiLib {
    // The Cleaner for the whole library
    internal val CLEANER: UniffiCleaner by lazy {
        // Runs on the first read of CLEANER rather than when the object initialises, and every
        // later read returns the same instance.
        UniffiCleaner.create()
    }

    init {
        // This must run before anything calls an external function of this object, because until
        // JNA registers the class against the library those functions have no native body and
        // calling them fails.
        Native.register(UniffiLib::class.java, findLibraryName("mapmap"))
        // Both registrations come after Native.register and receive this object, so any external
        // function they reach through it is already bound; LayerFetcher is registered before
        // LocalRouter.
        uniffiCallbackInterfaceLayerFetcher.register(this)
        uniffiCallbackInterfaceLocalRouter.register(this)
    }

    /**
     * Each object type below has a clone and free pair taking a Long handle; the Long that clone
     * returns is itself a handle of the same form, like the one a constructor returns.
     */
    external fun uniffi_sn_nav_core_fn_clone_guidancesession(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_sn_nav_core_fn_free_guidancesession(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Constructors take their inputs as serialized RustBuffer values, here the route response JSON
     * and a config, and return the new object's handle as a Long; a failed construction is
     * reported through uniffi_out_err.
     */
    external fun uniffi_sn_nav_core_fn_constructor_guidancesession_new(
        `routeResponseJson`: RustBuffer.ByValue,
        `config`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Long

    /**
     * Method functions take the object handle as ptr, and structured results come back as a
     * RustBuffer that the caller reads and then releases with ffi_sn_nav_core_rustbuffer_free.
     */
    external fun uniffi_sn_nav_core_fn_method_guidancesession_advance_to_next_step(
        `ptr`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    /**
     * Returns a plain Int, so no buffer has to be read or freed for this result.
     */
    external fun uniffi_sn_nav_core_fn_method_guidancesession_total_steps(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    /**
     * Position and time travel as primitives, while speedMps, courseDeg and horizontalAccuracyM
     * each travel as a serialized buffer, so each of those three needs a RustBuffer argument.
     */
    external fun uniffi_sn_nav_core_fn_method_guidancesession_update_location(
        `ptr`: Long, `lat`: Double, `lon`: Double, `timestampMs`: Long, `speedMps`: RustBuffer.ByValue, `courseDeg`: RustBuffer.ByValue, `horizontalAccuracyM`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_clone_layerfetcher(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_sn_nav_core_fn_free_layerfetcher(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Returns Unit, so success or failure is known only from uniffi_out_err; relPath,
     * expectedBlake3 and destPath are each serialized into a RustBuffer.
     */
    external fun uniffi_sn_nav_core_fn_method_layerfetcher_fetch(
        `ptr`: Long, `relPath`: RustBuffer.ByValue, `expectedBlake3`: RustBuffer.ByValue, `destPath`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit

    external fun uniffi_sn_nav_core_fn_clone_localrouter(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_sn_nav_core_fn_free_localrouter(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    external fun uniffi_sn_nav_core_fn_method_localrouter_route(
        `ptr`: Long,
        `requestJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_clone_probecollector(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_sn_nav_core_fn_free_probecollector(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    external fun uniffi_sn_nav_core_fn_constructor_probecollector_new(
        `config`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Long

    /**
     * finish and finish_json take identical arguments, a flag passed as a Byte and a timestamp in
     * milliseconds, and both return a RustBuffer.
     */
    external fun uniffi_sn_nav_core_fn_method_probecollector_finish(
        `ptr`: Long,
        `arrived`: Byte,
        `timestampMs`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_probecollector_finish_json(
        `ptr`: Long,
        `arrived`: Byte,
        `timestampMs`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    /**
     * Returns Unit, so a rejected observation shows up only in uniffi_out_err; fixLat and fixLon
     * are raw Doubles while speedMps is a buffer, as in update_location.
     */
    external fun uniffi_sn_nav_core_fn_method_probecollector_observe(
        `ptr`: Long, `update`: RustBuffer.ByValue, `fixLat`: Double, `fixLon`: Double, `speedMps`: RustBuffer.ByValue, `timestampMs`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit

    external fun uniffi_sn_nav_core_fn_method_probecollector_set_route_ref(
        `ptr`: Long, `routeRef`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit

    external fun uniffi_sn_nav_core_fn_method_probecollector_set_territory(
        `ptr`: Long, `territory`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit

    external fun uniffi_sn_nav_core_fn_method_probecollector_set_vehicle_class(
        `ptr`: Long, `vehicleClass`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit

    external fun uniffi_sn_nav_core_fn_clone_territorymanager(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_sn_nav_core_fn_free_territorymanager(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * The root directory and the hex verifying key both arrive serialized; the returned Long is
     * the handle the territorymanager method functions below take as ptr.
     */
    external fun uniffi_sn_nav_core_fn_constructor_territorymanager_new(
        `rootDir`: RustBuffer.ByValue,
        `verifyingKeyHex`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Long

    external fun uniffi_sn_nav_core_fn_method_territorymanager_active(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * fetcher travels as a Long handle, in the same form the layerfetcher clone and free functions
     * use, not as a serialized buffer.
     */
    external fun uniffi_sn_nav_core_fn_method_territorymanager_apply_update(
        `ptr`: Long, `territoryId`: RustBuffer.ByValue, `newManifestJson`: RustBuffer.ByValue, `newManifestSigBase64`: RustBuffer.ByValue, `fetcher`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_territorymanager_check_for_update(
        `ptr`: Long, `territoryId`: RustBuffer.ByValue, `indexJson`: RustBuffer.ByValue, `indexSigBase64`: RustBuffer.ByValue, `fetcher`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_territorymanager_install_dir(
        `ptr`: Long,
        `packageDir`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_territorymanager_install_snpkg(
        `ptr`: Long,
        `archivePath`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_territorymanager_layer_path(
        `ptr`: Long,
        `territoryId`: RustBuffer.ByValue,
        `kind`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_territorymanager_list(`ptr`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Returns a Long handle rather than a buffer, the same form the territorysearch clone, free
     * and method functions take.
     */
    external fun uniffi_sn_nav_core_fn_method_territorymanager_open_search(
        `ptr`: Long,
        `territoryId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Long

    external fun uniffi_sn_nav_core_fn_method_territorymanager_plan_update(
        `ptr`: Long,
        `newManifestJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_territorymanager_remove(
        `ptr`: Long,
        `territoryId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit

    external fun uniffi_sn_nav_core_fn_method_territorymanager_set_active(
        `ptr`: Long,
        `territoryId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): Unit

    external fun uniffi_sn_nav_core_fn_method_territorymanager_territory_style(
        `ptr`: Long,
        `territoryId`: RustBuffer.ByValue,
        `theme`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_clone_territorysearch(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun uniffi_sn_nav_core_fn_free_territorysearch(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * lat and lon are raw Doubles and limit a plain Int, unlike the query and near arguments of
     * search, which travel as buffers.
     */
    external fun uniffi_sn_nav_core_fn_method_territorysearch_reverse(
        `ptr`: Long, `lat`: Double, `lon`: Double, `limit`: Int,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_method_territorysearch_search(
        `ptr`: Long, `query`: RustBuffer.ByValue, `near`: RustBuffer.ByValue, `limit`: Int,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    /**
     * Top-level functions take no object handle; build_offline_route_request and route_offline
     * share locations, costing and adr, and route_offline also takes router as a Long handle in
     * the form the localrouter functions use.
     */
    external fun uniffi_sn_nav_core_fn_func_build_offline_route_request(
        `locations`: RustBuffer.ByValue, `costing`: RustBuffer.ByValue, `adr`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_func_check_tunnel(
        `profile`: RustBuffer.ByValue,
        `category`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_func_forbidden_categories(`profile`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_func_parse_route_result(`responseJson`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_func_route_offline(
        `router`: Long,
        `locations`: RustBuffer.ByValue,
        `costing`: RustBuffer.ByValue,
        `adr`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    /**
     * keepBuildings3d and enabled are flags passed as a single Byte each, while the style goes in
     * and comes back as a serialized buffer.
     */
    external fun uniffi_sn_nav_core_fn_func_style_for_navigation(`styleJson`: RustBuffer.ByValue, `keepBuildings3d`: Byte, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun uniffi_sn_nav_core_fn_func_style_with_buildings_3d(
        `styleJson`: RustBuffer.ByValue,
        `enabled`: Byte,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    /**
     * The vtable parameter is a plain Structure, not its ByValue form, so JNA passes a pointer to
     * the struct's memory rather than a copy of its fields; these two calls take no status
     * argument.
     */
    external fun uniffi_sn_nav_core_fn_init_callback_vtable_layerfetcher(`vtable`: UniffiVTableCallbackInterfaceLayerFetcher): Unit

    external fun uniffi_sn_nav_core_fn_init_callback_vtable_localrouter(`vtable`: UniffiVTableCallbackInterfaceLocalRouter): Unit

    /**
     * The rustbuffer functions allocate, wrap foreign bytes into, free and grow buffers on the
     * native side; every one of them reports through uniffi_out_err.
     */
    external fun ffi_sn_nav_core_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_sn_nav_core_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_sn_nav_core_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * The buffer is passed by value, so the native side cannot update the caller's struct; the
     * caller must continue with the returned RustBuffer and not the one it passed in.
     */
    external fun ffi_sn_nav_core_rustbuffer_reserve(
        `buf`: RustBuffer.ByValue,
        `additional`: Long,
        uniffi_out_err: UniffiRustCallStatus
    ): RustBuffer.ByValue

    /**
     * Each return type has the same four future functions: poll hands callback and callbackData to
     * the native side, which passes the data back with a poll result; once a poll reports the
     * future ready, complete yields the value and fills the status, free releases the handle
     * afterwards, and cancel abandons a pending future.
     */
    external fun ffi_sn_nav_core_rust_future_poll_u8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_u8(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_u8(`handle`: Long): Unit

    /**
     * Unsigned native results share the signed JVM type of the same width, so a u8 of 200 comes
     * back here as the Byte -56 and must be reread as unsigned, for example with toUByte.
     */
    external fun ffi_sn_nav_core_rust_future_complete_u8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun ffi_sn_nav_core_rust_future_poll_i8(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_i8(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_i8(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_complete_i8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    external fun ffi_sn_nav_core_rust_future_poll_u16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_u16(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_u16(`handle`: Long): Unit

    /**
     * u16 and i16 both complete as Short, with the same unsigned rereading rule as the byte
     * variants.
     */
    external fun ffi_sn_nav_core_rust_future_complete_u16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short

    external fun ffi_sn_nav_core_rust_future_poll_i16(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_i16(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_i16(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_complete_i16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short

    external fun ffi_sn_nav_core_rust_future_poll_u32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_u32(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_u32(`handle`: Long): Unit

    /**
     * u32 and i32 both complete as Int, so a u32 of 3000000000 arrives as -1294967296.
     */
    external fun ffi_sn_nav_core_rust_future_complete_u32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    external fun ffi_sn_nav_core_rust_future_poll_i32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_i32(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_i32(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_complete_i32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    external fun ffi_sn_nav_core_rust_future_poll_u64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_u64(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_u64(`handle`: Long): Unit

    /**
     * u64 and i64 both complete as Long, so u64 values above Long.MAX_VALUE arrive negative.
     */
    external fun ffi_sn_nav_core_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun ffi_sn_nav_core_rust_future_poll_i64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_i64(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_i64(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_complete_i64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    external fun ffi_sn_nav_core_rust_future_poll_f32(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_f32(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_f32(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_complete_f32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Float

    external fun ffi_sn_nav_core_rust_future_poll_f64(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_f64(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_f64(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_complete_f64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Double

    external fun ffi_sn_nav_core_rust_future_poll_rust_buffer(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_rust_buffer(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_rust_buffer(`handle`: Long): Unit

    /**
     * A completed rust_buffer future returns a RustBuffer that the caller then owns and frees like
     * any other returned buffer.
     */
    external fun ffi_sn_nav_core_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    external fun ffi_sn_nav_core_rust_future_poll_void(
        `handle`: Long,
        `callback`: UniffiRustFutureContinuationCallback,
        `callbackData`: Long
    ): Unit

    external fun ffi_sn_nav_core_rust_future_cancel_void(`handle`: Long): Unit

    external fun ffi_sn_nav_core_rust_future_free_void(`handle`: Long): Unit

    /**
     * The void variant has no value to return, so uniffi_out_err alone shows whether the future
     * ended in success or error.
     */
    external fun ffi_sn_nav_core_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit
}
