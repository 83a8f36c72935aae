package uniffi.ferrostar

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class NavigationSessionCache : Disposable, AutoCloseable, NavigationSessionCacheInterface, NavigationObserver {

    constructor(config: NavigationCachingConfig, cache: NavigationCache) :
        this(UniffiWithHandle,
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_ferrostar_fn_constructor_navigationsessioncache_new(FfiConverterTypeNavigationCachingConfig.lower(config),FfiConverterTypeNavigationCache.lower(cache),_status)
})

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero marks a NoHandle object. The cleanup action and uniffiCloneHandle() both check for
        // it.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() drops. Each call in flight adds
     * one, and whoever brings it to 0 frees the handle.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    internal constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable =
            UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_ferrostar_fn_free_navigationsessioncache(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Repeated close() calls do nothing, because destroy() only acts on the first call.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() already ran with no call in flight, so the handle may already
            // be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // One more increment would wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Each call gets a handle from uniffiCloneHandle() rather than the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // On a NoHandle object, callWithHandle passes its counter check and fails here. Its
        // finally block still restores the count.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_ferrostar_fn_clone_navigationsessioncache(handle, status)
        }
    }

    override fun `canResume`(): kotlin.Boolean =
        callWithHandle {
    FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_ferrostar_fn_method_navigationsessioncache_can_resume(
            it, _status)
}
    )
}
    
    /**
     * Null when the cache holds no snapshot.
     */
    override fun `load`(): NavigationSessionSnapshot? =
        callWithHandle {
    FfiConverterOptionalTypeNavigationSessionSnapshot.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_ferrostar_fn_method_navigationsessioncache_load(
            it, _status)
}
    )
}
    
    /**
     * Like every observer method, this throws IllegalStateException once the object is destroyed.
     */
    override fun `onAdvanceToNextStep`(`state`: NavState) =
        callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_ferrostar_fn_method_navigationsessioncache_on_advance_to_next_step(
            it,
            FfiConverterTypeNavState.lower(`state`),
             _status)
}
    }
    
    override fun `onGetInitialState`(`state`: NavState) =
        callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_ferrostar_fn_method_navigationsessioncache_on_get_initial_state(
            it,
            FfiConverterTypeNavState.lower(`state`),
             _status)
}
    }
    
    override fun `onRouteAvailable`(`route`: Route) =
        callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_ferrostar_fn_method_navigationsessioncache_on_route_available(
            it,
            FfiConverterTypeRoute.lower(`route`),
             _status)
}
    }
    
    override fun `onUserLocationUpdate`(`location`: UserLocation, `state`: NavState) =
        callWithHandle {
    
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_ferrostar_fn_method_navigationsessioncache_on_user_location_update(
            it,
            FfiConverterTypeUserLocation.lower(`location`),
            FfiConverterTypeNavState.lower(`state`),
             _status)
}
    }

    companion object

}
