/*
 * Wraps a native search object behind a handle and counts calls in flight, so the handle outlives
 * every call that uses it. callCounter starts at 1 for the owner; each search or reverse call
 * raises it while it runs, and destroy or close drops the owner's share, so whichever decrement
 * reaches zero runs the cleaner that frees the native object. An instance that is never closed is
 * still freed by the cleaner registered at construction once it becomes unreachable. Each call
 * lowers its arguments, passes a cloned handle, and lifts the returned buffer into a list of
 * places.
 */
package uniffi.mapmap

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Offline place search over one installed territory, opened by TerritoryManager.openSearch.
 */
open class TerritorySearch: Disposable, AutoCloseable
{
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // One count belongs to the owner and one to each running call; zero means the native object
    // has been freed or is being freed.
    private val callCounter = AtomicLong(1L)

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registering here means an instance that is never closed is still freed once it is
        // collected.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // The handle is freed here unless a call is still running; then its end frees it.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    override fun close() {
        // The lock serialises concurrent close calls on the same instance; destroy's compareAndSet
        // already lets only one of them release the owner's count.
        synchronized(this) { destroy() }
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        do {
            // Example: an idle object has count 1; a call raises it to 2, a destroy during that
            // call drops it to 1, and the call's finally drops it to 0 and frees the handle.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE, so the count can never wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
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
        /**
         * Touches only the captured handle, because it may run on the cleaner's thread after the
         * object is gone.
         */
        override fun run() {
            uniffiRustCall { status ->
                UniffiLib.uniffi_sn_nav_core_fn_free_territorysearch(handle, status)
            }
        }
    }

    // Asks the native side for a second handle to the same object; callWithHandle passes this
    // clone, not the stored handle, into each method.
    fun uniffiCloneHandle(): Long {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_sn_nav_core_fn_clone_territorysearch(handle, status)
        }
    }

    /**
     * Places matching query, nearest to near first when it is given, at most limit of them.
     */
    @Throws(NavCoreException::class)
    fun `search`(`query`: kotlin.String, `near`: RoutePoint?, `limit`: kotlin.UInt): List<Place> =
        callWithHandle {
    // Errors the native side reports come back as NavCoreException; callWithHandle's finally still
    // drops the count when one is thrown.
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorysearch_search(
        it, FfiConverterString.lower(`query`),FfiConverterOptionalTypeRoutePoint.lower(`near`),FfiConverterUInt.lower(`limit`), _status)
}
        }.let {
            // Lifting runs after callWithHandle has returned and released its count, so it reads
            // only the returned buffer.
            FfiConverterSequenceTypePlace.lift(it)
        }

    /**
     * Places closest to the given point, at most limit of them.
     */
    @Throws(NavCoreException::class)
    fun `reverse`(`lat`: kotlin.Double, `lon`: kotlin.Double, `limit`: kotlin.UInt): List<Place> =
        callWithHandle {
    // Uses the same counting and error handling as search; only the arguments differ.
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_territorysearch_reverse(
        it, FfiConverterDouble.lower(`lat`),FfiConverterDouble.lower(`lon`),FfiConverterUInt.lower(`limit`), _status)
}
        }.let {
            FfiConverterSequenceTypePlace.lift(it)
        }

    companion object
}
