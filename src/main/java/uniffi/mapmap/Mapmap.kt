/*
 * Exposes the native sn_nav_core functions to Kotlin and holds the call-status plumbing they
 * share. Each public function lowers its Kotlin arguments through FfiConverter objects and calls
 * into UniffiLib with a fresh UniffiRustCallStatus. It then checks that status and lifts the
 * returned buffer into a Kotlin value. The status codes below are shared by calls into Rust and by
 * Kotlin code that Rust invokes. uniffiEnsureInitialized touches the library objects, and the
 * checksum and contract-version checks throw when the loaded library does not match these
 * bindings.
 */
package uniffi.mapmap

internal const val UNIFFI_HANDLEMAP_INITIAL = 1L

/**
 * Byte values written to UniffiRustCallStatus.code: uniffiTraitInterfaceCallWithError writes
 * CALL_ERROR for an expected failure, and both trait-interface helpers write UNEXPECTED_ERROR for
 * any other caught exception.
 */
const val UNIFFI_CALL_SUCCESS: Byte = 0

const val UNIFFI_CALL_ERROR: Byte = 1

const val UNIFFI_CALL_UNEXPECTED_ERROR: Byte = 2

/**
 * These are the same three outcomes as the Byte codes above, typed as Int.
 */
const val UNIFFI_CALLBACK_SUCCESS: Int = 0

const val UNIFFI_CALLBACK_ERROR: Int = 1

const val UNIFFI_CALLBACK_UNEXPECTED_ERROR: Int = 2

/**
 * Builds a request string on the native side from the points, costing model and optional ADR
 * profile. A null profile goes through the optional converter rather than being rejected. An error
 * status from Rust is rethrown as a NavCoreException variant through its companion handler, and a
 * panic becomes InternalException.
 */
@Throws(NavCoreException::class)
fun buildOfflineRouteRequest(
    `locations`: List<RoutePoint>,
    `costing`: CostingModel,
    `adr`: AdrProfile?,
): String =
    FfiConverterString.lift(
        uniffiRustCallWithError(NavCoreException) { _status ->
            UniffiLib.uniffi_sn_nav_core_fn_func_build_offline_route_request(
                FfiConverterSequenceTypeRoutePoint.lower(
                    `locations`
                ),
                FfiConverterTypeCostingModel.lower(`costing`),
                FfiConverterOptionalTypeAdrProfile.lower(`adr`),
                _status,
            )
        },
    )

/**
 * Uses uniffiRustCall, which supplies no NavCoreException handler, so this declares no checked
 * error, although a panic still throws InternalException.
 */
fun `checkTunnel`(
    `profile`: AdrProfile,
    `category`: AdrTunnelCategory,
): AdrDecision =
    FfiConverterTypeAdrDecision.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_sn_nav_core_fn_func_check_tunnel(
                FfiConverterTypeAdrProfile.lower(`profile`),
                FfiConverterTypeAdrTunnelCategory.lower(`category`),
                _status,
            )
        },
    )

/**
 * The native result comes back as one buffer, which the sequence converter lifts into a Kotlin
 * list of categories.
 */
fun `forbiddenCategories`(`profile`: AdrProfile): List<AdrTunnelCategory> =
    FfiConverterSequenceTypeAdrTunnelCategory.lift(
        uniffiRustCall { _status ->
            UniffiLib.uniffi_sn_nav_core_fn_func_forbidden_categories(
                FfiConverterTypeAdrProfile.lower(`profile`),
                _status,
            )
        },
    )

/**
 * Parsing happens entirely in Rust; any error status it reports is rethrown as the matching
 * NavCoreException variant.
 */
@Throws(NavCoreException::class)
fun `parseRouteResult`(`responseJson`: String): RouteResult =
    FfiConverterTypeRouteResult.lift(
        uniffiRustCallWithError(NavCoreException) { _status ->
            UniffiLib.uniffi_sn_nav_core_fn_func_parse_route_result(
                FfiConverterString.lower(`responseJson`),
                _status,
            )
        },
    )

/**
 * Lowers the router object together with the route inputs into one native call, so routing runs
 * against that router's state on the Rust side.
 */
@Throws(NavCoreException::class)
fun `routeOffline`(
    `router`: LocalRouter,
    `locations`: List<RoutePoint>,
    `costing`: CostingModel,
    `adr`: AdrProfile?,
): RouteResult =
    FfiConverterTypeRouteResult.lift(
        uniffiRustCallWithError(NavCoreException) { _status ->
            UniffiLib.uniffi_sn_nav_core_fn_func_route_offline(
                FfiConverterTypeLocalRouter.lower(`router`),
                FfiConverterSequenceTypeRoutePoint.lower(
                    `locations`
                ),
                FfiConverterTypeCostingModel.lower(`costing`),
                FfiConverterOptionalTypeAdrProfile.lower(`adr`),
                _status,
            )
        },
    )

/**
 * If keepBuildings3d is omitted, the Kotlin default sends true across the boundary.
 */
@Throws(NavCoreException::class)
fun `styleForNavigation`(
    `styleJson`: String,
    `keepBuildings3d`: Boolean = true,
): String =
    FfiConverterString.lift(
        uniffiRustCallWithError(NavCoreException) { _status ->
            UniffiLib.uniffi_sn_nav_core_fn_func_style_for_navigation(
                FfiConverterString.lower(`styleJson`),
                FfiConverterBoolean.lower(`keepBuildings3d`),
                _status,
            )
        },
    )

/**
 * Takes the same two inputs as styleForNavigation, but enabled has no default and must always be
 * given.
 */
@Throws(NavCoreException::class)
fun `styleWithBuildings3d`(
    `styleJson`: String,
    `enabled`: Boolean,
): String =
    FfiConverterString.lift(
        uniffiRustCallWithError(NavCoreException) { _status ->
            UniffiLib.uniffi_sn_nav_core_fn_func_style_with_buildings_3d(
                FfiConverterString.lower(`styleJson`),
                FfiConverterBoolean.lower(`enabled`),
                _status,
            )
        },
    )

internal const val UNIFFI_HANDLEMAP_DELTA: Long = 2

/**
 * @suppress
 */
public fun <T : Disposable?, R> T.use(block: (T) -> R) =
    try {
        // The block's value becomes the result of use. destroy runs in finally even if the block
        // throws, and any throwable from destroy is discarded. This way it never replaces the
        // block's own exception or result, and a null receiver skips destroy.
        block(this)
    } finally {
        try {
            // N.B. our implementation is on the nullable type `Disposable?`.
            this?.destroy()
        } catch (e: Throwable) {
            // swallow
        }
    }

/**
 * Picks the cleaner at runtime by probing for the class name, because java.lang.ref.Cleaner only
 * exists from Java 9 on.
 */
internal fun UniffiCleaner.Companion.create(): UniffiCleaner =
    try {
        // Use java.lang.ref.Cleaner when it is available…
        java.lang.Class.forName("java.lang.ref.Cleaner")
        // forName only checks that the class can be found, and this constructor runs only if that
        // lookup succeeded.
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        // … otherwise, fallback to the JNA cleaner.
        UniffiJnaCleaner()
    }

const val IDX_CALLBACK_FREE = 0

// Run an FFI call, then check the returned call status.

internal inline fun <T> uniffiRustCall(callback: (UniffiRustCallStatus) -> T): T =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

/**
 * Every checked native call funnels through here, and uniffiRustCall is just this with a handler
 * that does not produce a typed error.
 */
internal inline fun <T, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> T,
): T {
    // A new status object per call keeps a code left by one call from being read by the next.
    val status = UniffiRustCallStatus()
    // The value is captured before the status is checked. On failure it is dropped and an
    // exception is thrown instead, so callers never lift a result from a failed call.
    val return_value = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return return_value
}

// Check UniffiRustCallStatus and throw an error if the call wasn't successful
internal fun <E : Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatus,
) {
    // The three checks cover success, expected error and panic; any code none of them accepts
    // falls through to the last branch and is reported with its raw number.
    if (status.isSuccess) {
        return
    } else if (status.isError) {
        // The handler turns error_buf into the typed exception. For NavCoreException that means
        // FfiConverterTypeNavCoreError picks the variant and its message.
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic) {
        // when the rust code sees a panic, it tries to construct a RustBuffer
        // with the message.  But if that code panics, then it just sends back
        // an empty buffer.
        if (status.error_buf.len > 0) {
            // A non-empty buffer holds the panic message as a string; an empty one means building
            // that message itself failed, so a fixed text is used.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

// Run a foreign-implemented call and report any exception to Rust as an unexpected error
fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    // Runs Kotlin code on Rust's behalf. writeReturn only sees a value if makeCall returned
    // normally, and only Exception subclasses are caught, so other throwables propagate.
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Turning the trace into a string is guarded too; if it throws, an empty trace is sent so
        // the status code is still set.
        val trace =
            try {
                e.stackTraceToString()
            } catch (e1: Throwable) {
                ""
            }
        // Rust reads this code to learn the call failed unexpectedly, with the stack trace as a
        // lowered string in error_buf.
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(trace)
    }
}

// Like uniffiTraitInterfaceCall, but exceptions of type E are lowered as expected errors
inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Because E is reified, this runtime check works. Matching exceptions become expected
        // errors lowered by the caller's lowerError, and everything else is treated like
        // uniffiTraitInterfaceCall.
        if (e is E) {
            callStatus.code = UNIFFI_CALL_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            val trace =
                try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
            callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(trace)
        }
    }
}

// The native library name, unless overridden by a system property
@Synchronized
internal fun findLibraryName(componentName: String): String {
    // The property name embeds the component. For example, componentName mapmap reads
    // uniffi.component.mapmap.libraryOverride.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    // Without the override, the result is sn_nav_core whatever componentName is passed.
    return if (libOverride != null) {
        libOverride
    } else {
        "sn_nav_core"
    }
}

/**
 * @suppress
 */
fun uniffiEnsureInitialized() {
    // Naming each object forces its one-time initialization, with IntegrityCheckingUniffiLib
    // touched before UniffiLib.
    IntegrityCheckingUniffiLib
    UniffiLib
}

/**
 * Both sides are truncated to Short before comparing, because the literals can exceed the Short
 * range. For example, 52156.toShort() wraps to -13380, and the native value is truncated the same
 * way. The first mismatch throws, so a stale library fails at load instead of mid-call.
 */
internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    if (lib.uniffi_sn_nav_core_checksum_func_build_offline_route_request().toShort() != 52156.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_func_check_tunnel().toShort() != 27682.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_func_forbidden_categories().toShort() != 50376.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_func_parse_route_result().toShort() != 55053.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_func_route_offline().toShort() != 39974.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_func_style_for_navigation().toShort() != 1673.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_func_style_with_buildings_3d().toShort() != 4072.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // From here the checks cover object methods rather than top-level functions, with the same
    // compare-and-throw pattern.
    if (lib.uniffi_sn_nav_core_checksum_method_guidancesession_advance_to_next_step().toShort() != 26486.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_guidancesession_total_steps().toShort() != 57422.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_guidancesession_update_location().toShort() != 26472.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_layerfetcher_fetch().toShort() != 36555.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_active().toShort() != 54611.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_apply_update().toShort() != 36372.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_check_for_update().toShort() != 29269.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_install_dir().toShort() != 15334.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_install_snpkg().toShort() != 27201.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_layer_path().toShort() != 62986.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_list().toShort() != 53484.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_open_search().toShort() != 38683.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_plan_update().toShort() != 37073.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_remove().toShort() != 3802.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_set_active().toShort() != 38721.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorymanager_territory_style().toShort() != 39484.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorysearch_reverse().toShort() != 17589.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_territorysearch_search().toShort() != 12388.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_probecollector_finish().toShort() != 38627.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_probecollector_finish_json().toShort() != 20547.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_probecollector_observe().toShort() != 8635.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_probecollector_set_route_ref().toShort() != 31429.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_probecollector_set_territory().toShort() != 45090.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_probecollector_set_vehicle_class().toShort() != 32677.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_method_localrouter_route().toShort() != 17998.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Constructor checksums are compared last, with the same rule.
    if (lib.uniffi_sn_nav_core_checksum_constructor_guidancesession_new().toShort() != 42901.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_constructor_territorymanager_new().toShort() != 59206.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_sn_nav_core_checksum_constructor_probecollector_new().toShort() != 10026.toShort()) {
        throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Compares the bindings' fixed contract version, 30, with the value the loaded library reports;
 * any difference throws before calls are made.
 */
internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 30
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_sn_nav_core_uniffi_contract_version()
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}
