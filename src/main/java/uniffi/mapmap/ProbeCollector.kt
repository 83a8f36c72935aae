package uniffi.mapmap

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class ProbeCollector: Disposable, AutoCloseable, ProbeCollectorInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registering lets the cleaner run the free action; clean() below triggers that same
        // action.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero handle and null cleanable: destroy() only flips the flag, and any method call
        // throws from uniffiCloneHandle().
        this.handle = 0
        this.cleanable = null
    }

    // Lowers config and wraps the handle returned by the Rust constructor.
    constructor(`config`: ProbeConfig) :
        this(UniffiWithHandle, uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_constructor_probecollector_new(
        FfiConverterTypeProbeConfig.lower(`config`),_status)
})

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, which destroy() releases; each in-flight call
    // adds one more. The Rust object is freed when this reaches 0.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement should always succeed, because it should be impossible to call
            // destroy again once the count reaches zero.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight; otherwise the last call's finally block
                // does the cleaning.
                cleanable?.clean()
            }
        }
    }

    override fun close() {
        // Serialises close() across threads; destroy() itself already ignores a second call.
        synchronized(this) {
            destroy()
        }
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() ran and no call held the object, so the handle may already be
            // freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuse rather than let the counter wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a cloned handle, not the stored one.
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
            if (handle == 0L) {
                // Fake object, nothing to free
                return
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_sn_nav_core_fn_free_probecollector(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_sn_nav_core_fn_clone_probecollector(handle, status)
        }
    }

    override fun `finish`(`arrived`: kotlin.Boolean, `timestampMs`: kotlin.Long): ProbeBatch =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_probecollector_finish(
        it,
        FfiConverterBoolean.lower(`arrived`),
        FfiConverterLong.lower(`timestampMs`),
        _status
)
}
        }.let {
            FfiConverterTypeProbeBatch.lift(it)
        }
    

    
    // Takes the same inputs as finish; the result is lifted as a nullable string.
    override fun `finishJson`(`arrived`: kotlin.Boolean, `timestampMs`: kotlin.Long): kotlin.String? =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_probecollector_finish_json(
        it,
        FfiConverterBoolean.lower(`arrived`),
        FfiConverterLong.lower(`timestampMs`),
        _status
)
}
        }.let {
            FfiConverterOptionalString.lift(it)
        }
    

    
    // speedMps may be null and is lowered as an optional double.
    override fun `observe`(`update`: GuidanceUpdate, `fixLat`: kotlin.Double, `fixLon`: kotlin.Double, `speedMps`: kotlin.Double?, `timestampMs`: kotlin.Long) =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_probecollector_observe(
        it,
        FfiConverterTypeGuidanceUpdate.lower(`update`),
        FfiConverterDouble.lower(`fixLat`),
        FfiConverterDouble.lower(`fixLon`),
        FfiConverterOptionalDouble.lower(`speedMps`),
        FfiConverterLong.lower(`timestampMs`),
        _status
)
}
        }
    

    
    override fun `setRouteRef`(`routeRef`: kotlin.String) =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_probecollector_set_route_ref(
        it,
        FfiConverterString.lower(`routeRef`),
        _status
)
}
        }
    

    
    override fun `setTerritory`(`territory`: kotlin.String) =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_probecollector_set_territory(
        it,
        FfiConverterString.lower(`territory`),
        _status
)
}
        }
    

    
    override fun `setVehicleClass`(`vehicleClass`: kotlin.String) =
        callWithHandle {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_probecollector_set_vehicle_class(
        it,
        FfiConverterString.lower(`vehicleClass`),
        _status
)
}
        }
    

    companion object
}
