/*
 * Wraps a native territory manager handle behind a Kotlin interface, forwarding each operation to
 * a matching native function. Every method runs inside callWithHandle, which raises a reference
 * counter so the handle cannot be freed mid-call. It then lowers Kotlin arguments through
 * FfiConverter objects, makes the call with a cloned handle and lifts the result back; native
 * errors surface as NavCoreException. Lifetime rests on callCounter: it starts at 1, destroy or
 * close removes that 1 once, and whichever decrement reaches zero runs the cleaner action that
 * frees the handle.
 */
package uniffi.mapmap

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface TerritoryManagerInterface {
    
    @Throws(NavCoreException::class)
    
    fun active(): kotlin.String?

    
    @Throws(NavCoreException::class)
    
    fun applyUpdate(territoryId: kotlin.String, newManifestJson: kotlin.String, newManifestSigBase64: kotlin.String, fetcher: LayerFetcher): UpdateResult
    
    @Throws(NavCoreException::class)
    
    fun checkForUpdate(territoryId: kotlin.String, indexJson: kotlin.String, indexSigBase64: kotlin.String, fetcher: LayerFetcher): AvailableUpdate?
    
    @Throws(NavCoreException::class)
    
    fun installDir(packageDir: kotlin.String): TerritoryInfo
    
    @Throws(NavCoreException::class)
    
    fun installSnpkg(archivePath: kotlin.String): TerritoryInfo
    
    @Throws(NavCoreException::class)
    
    fun layerPath(territoryId: kotlin.String, kind: MapLayerKind): kotlin.String
    
    @Throws(NavCoreException::class)
    
    fun list(): List<TerritoryInfo>
    
    @Throws(NavCoreException::class)
    
    fun openSearch(territoryId: kotlin.String): TerritorySearch
    
    @Throws(NavCoreException::class)
    
    fun planUpdate(newManifestJson: kotlin.String): UpdatePlan
    
    @Throws(NavCoreException::class)
    
    fun remove(territoryId: kotlin.String)
    
    @Throws(NavCoreException::class)
    
    fun setActive(territoryId: kotlin.String)
    
    @Throws(NavCoreException::class)
    
    fun territoryStyle(territoryId: kotlin.String, theme: StyleTheme): kotlin.String
    
    companion object
}

/**
 * Implementing AutoCloseable lets callers scope an instance with use {}, which ends in close and
 * so in destroy.
 */
open class TerritoryManager: Disposable, AutoCloseable, TerritoryManagerInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * Constructor for a placeholder instance without a native handle.
     * It only exists to be sent across the FFI; its handle is never cloned or freed.
     */
    constructor(noHandle: NoHandle) {
        // Zero is the sentinel that both UniffiCleanAction.run and uniffiCloneHandle check before
        // touching native code.
        this.handle = 0
        // With no cleanable, the safe-call clean() in destroy and callWithHandle does nothing, so
        // a placeholder never frees anything.
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // The initial 1 is the object's own reference; each in-flight callWithHandle adds one more
    // while it runs.
    private val callCounter = AtomicLong(1)

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The returned Cleanable is what destroy and callWithHandle invoke explicitly once the
        // counter reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Worked example: with no calls running, destroy takes the counter from 1 to 0 and cleans at
    // once. With one call running, the counter is 2, so destroy leaves 1 and that call's finally
    // block does the cleaning.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Repeated or concurrent close calls are harmless because destroy's compareAndSet lets only
    // the first one decrement.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block with a cloned handle while holding an extra count, so a concurrent destroy cannot
    // drop the counter to zero until block returns or throws.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy ran and every in-flight call has finished, so the handle may
            // already be freed. A call started after destroy, while another is still running, sees
            // a nonzero count and still proceeds.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The finally block runs even when block throws, so the count is always given back and
            // cleanup is never skipped.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Placeholder object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_sn_nav_core_fn_free_territorymanager(handle, status)
            }
        }
    }

    // Asks the native side for a fresh handle to the same manager. This uses uniffiRustCall rather
    // than the NavCoreException-mapping variant, so its failures are not reported as
    // NavCoreException.
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_sn_nav_core_fn_clone_territorymanager(handle, status)
        }
    }

    // Lowers both strings, calls the native constructor and hands the resulting handle to the
    // withHandle constructor, so the cleaner registration happens in one place.
    constructor(rootDir: kotlin.String, verifyingKeyHex: kotlin.String) :
        this(UniffiWithHandle,
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_constructor_territorymanager_new(
        FfiConverterString.lower(rootDir),FfiConverterString.lower(verifyingKeyHex),_status)
}
    )

    
    // The result is lifted through FfiConverterOptionalString, so null is a normal return and not
    // an error.
    @Throws(NavCoreException::class)
    override fun active(): kotlin.String? =
        callWithHandle {
    FfiConverterOptionalString.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_active(
        it,_status)
}
    
    )
    }
    
    
    // Inside callWithHandle, `it` is the cloned handle, and the fetcher is lowered through
    // FfiConverterTypeLayerFetcher before the native call.
    @Throws(NavCoreException::class)
    override fun applyUpdate(territoryId: kotlin.String, newManifestJson: kotlin.String, newManifestSigBase64: kotlin.String, fetcher: LayerFetcher): UpdateResult =
        callWithHandle {
    FfiConverterTypeUpdateResult.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_apply_update(
        it,FfiConverterString.lower(territoryId),FfiConverterString.lower(newManifestJson),FfiConverterString.lower(newManifestSigBase64),FfiConverterTypeLayerFetcher.lower(fetcher),_status)
}
    
    )
    }
    
    
    // Lifted through FfiConverterOptionalTypeAvailableUpdate, so a null result is an ordinary
    // outcome and distinct from a thrown NavCoreException.
    @Throws(NavCoreException::class)
    override fun checkForUpdate(territoryId: kotlin.String, indexJson: kotlin.String, indexSigBase64: kotlin.String, fetcher: LayerFetcher): AvailableUpdate? =
        callWithHandle {
    FfiConverterOptionalTypeAvailableUpdate.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_check_for_update(
        it,FfiConverterString.lower(territoryId),FfiConverterString.lower(indexJson),FfiConverterString.lower(indexSigBase64),FfiConverterTypeLayerFetcher.lower(fetcher),_status)
}
    
    )
    }
    
    
    @Throws(NavCoreException::class)
    override fun installDir(packageDir: kotlin.String): TerritoryInfo =
        callWithHandle {
    FfiConverterTypeTerritoryInfo.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_install_dir(
        it,FfiConverterString.lower(packageDir),_status)
}
    
    )
    }
    
    
    @Throws(NavCoreException::class)
    override fun installSnpkg(archivePath: kotlin.String): TerritoryInfo =
        callWithHandle {
    FfiConverterTypeTerritoryInfo.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_install_snpkg(
        it,FfiConverterString.lower(archivePath),_status)
}
    
    )
    }
    
    
    // The layer kind crosses as a lowered MapLayerKind value, and the path comes back as a lifted
    // String.
    @Throws(NavCoreException::class)
    override fun layerPath(territoryId: kotlin.String, kind: MapLayerKind): kotlin.String =
        callWithHandle {
    FfiConverterString.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_layer_path(
        it,FfiConverterString.lower(territoryId),FfiConverterTypeMapLayerKind.lower(kind),_status)
}
    
    )
    }
    
    
    // The whole list is lifted in one pass through FfiConverterSequenceTypeTerritoryInfo.
    @Throws(NavCoreException::class)
    override fun list(): List<TerritoryInfo> =
        callWithHandle {
    FfiConverterSequenceTypeTerritoryInfo.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_list(
        it,_status)
}
    
    )
    }
    
    
    // Returns a separately lifted TerritorySearch object, whose lifetime is handled apart from
    // this manager's callCounter.
    @Throws(NavCoreException::class)
    override fun openSearch(territoryId: kotlin.String): TerritorySearch =
        callWithHandle {
    FfiConverterTypeTerritorySearch.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_open_search(
        it,FfiConverterString.lower(territoryId),_status)
}
    
    )
    }
    
    
    // Unlike applyUpdate, this takes only the manifest JSON, with no signature, territory id or
    // fetcher.
    @Throws(NavCoreException::class)
    override fun planUpdate(newManifestJson: kotlin.String): UpdatePlan =
        callWithHandle {
    FfiConverterTypeUpdatePlan.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_plan_update(
        it,FfiConverterString.lower(newManifestJson),_status)
}
    
    )
    }
    
    
    // Evaluates to the Unit that the native call returns; NavCoreException is the only sign of
    // failure.
    @Throws(NavCoreException::class)
    override fun remove(territoryId: kotlin.String) =
        callWithHandle {
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_remove(
        it,FfiConverterString.lower(territoryId),_status)
}
    }
    
    
    // Like remove, this returns nothing, so a thrown NavCoreException is the only failure signal.
    @Throws(NavCoreException::class)
    override fun setActive(territoryId: kotlin.String) =
        callWithHandle {
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_set_active(
        it,FfiConverterString.lower(territoryId),_status)
}
    }
    
    
    // Both the territory id and the lowered StyleTheme go to the native call, and the style comes
    // back as a lifted String.
    @Throws(NavCoreException::class)
    override fun territoryStyle(territoryId: kotlin.String, theme: StyleTheme): kotlin.String =
        callWithHandle {
    FfiConverterString.lift(
    
        uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorymanager_territory_style(
        it,FfiConverterString.lower(territoryId),FfiConverterTypeStyleTheme.lower(theme),_status)
}
    
    )
    }
    

    companion object
    
}
