package uniffi.mapmap

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class GuidanceSession: Disposable, AutoCloseable, GuidanceSessionInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner frees the native object if this instance is garbage-collected without
        // destroy() or close() having run.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Only used for tests. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }
    
    // Builds the native session from the route JSON and config; a failure throws NavCoreException
    // before any Kotlin object exists.
    constructor(`routeResponseJson`: kotlin.String, `config`: GuidanceConfig) :
        this(UniffiWithHandle,
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_constructor_guidancesession_new(
        FfiConverterString.lower(`routeResponseJson`),FfiConverterTypeGuidanceConfig.lower(`config`),_status)
})
    
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, which destroy() releases. The handle is freed
    // when the count reaches 0: with 2 active calls the count is 3, destroy leaves 2, and the last
    // call's decrement frees it.
    private val callCounter = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer of our callCounter to 1.
            // This ensures we've gone through destroy before doing the actual destroy.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    override fun close() {
        // Locking on this serializes close() calls; destroy() itself relies only on the
        // compare-and-set.
        synchronized(this) { destroy() }
    }

    fun uniffiCloneHandle(): Long {
        // Handle 0 marks a NoHandle instance, which has no native object to clone.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_sn_nav_core_fn_clone_guidancesession(handle, status)
        }
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Increment a counter to record a new callsite.
        //
        // This is done so destroy() also waits for any long-running calls to complete
        // before the handle is freed.
        //
        // Note: It's important that the liveness check and the increment happen atomically,
        // so a concurrent destroy() can't free the object between them.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses the call rather than let the counter wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))

        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Each call receives a fresh clone of the handle, not the stored handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement alwyas matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle has no native object to free.
            if (handle == 0L) {
                return
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_sn_nav_core_fn_free_guidancesession(handle, status)
            }
        }
    }
    
    
    @Throws(NavCoreException::class)override fun `advanceToNextStep`(): GuidanceUpdate =
        callWithHandle {
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_guidancesession_advance_to_next_step(
        it, _status)
}
        }.let {
            // Converts the native result into a GuidanceUpdate after this call's counter
            // decrement.
            FfiConverterTypeGuidanceUpdate.lift(it)
        }
    
    
    override fun `totalSteps`(): kotlin.UInt =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_guidancesession_total_steps(
        it, _status)
}
        }.let {
            FfiConverterUInt.lift(it)
        }
    
    
    @Throws(NavCoreException::class)override fun `updateLocation`(`lat`: kotlin.Double, `lon`: kotlin.Double, `timestampMs`: kotlin.Long, `speedMps`: kotlin.Double?, `courseDeg`: kotlin.Double?, `horizontalAccuracyM`: kotlin.Double?): GuidanceUpdate =
        callWithHandle {
    uniffiRustCallWithError(NavCoreException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_guidancesession_update_location(
        it, FfiConverterDouble.lower(`lat`),FfiConverterDouble.lower(`lon`),FfiConverterLong.lower(`timestampMs`),FfiConverterOptionalDouble.lower(`speedMps`),FfiConverterOptionalDouble.lower(`courseDeg`),FfiConverterOptionalDouble.lower(`horizontalAccuracyM`), _status)
}
        }.let {
            FfiConverterTypeGuidanceUpdate.lift(it)
        }
    
    
    companion object
    
}
