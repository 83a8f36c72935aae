package uniffi.mapmap

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A LayerFetcher implemented on the native side, reached through its (even) handle.
 */
open class LayerFetcherImpl: Disposable, AutoCloseable, LayerFetcher
{
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1L)

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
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
        synchronized(this) { destroy() }
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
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
        override fun run() {
            uniffiRustCall { status ->
                UniffiLib.uniffi_sn_nav_core_fn_free_layerfetcher(handle, status)
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_sn_nav_core_fn_clone_layerfetcher(handle, status)
        }
    }

    @Throws(FetchException::class)
    override fun `fetch`(`relPath`: kotlin.String, `expectedBlake3`: kotlin.String, `destPath`: kotlin.String) =
        callWithHandle {
    uniffiRustCallWithError(FetchException) { _status ->
    UniffiLib.uniffi_sn_nav_core_fn_method_layerfetcher_fetch(
        it, FfiConverterString.lower(`relPath`),FfiConverterString.lower(`expectedBlake3`),FfiConverterString.lower(`destPath`), _status)
}
        }

    companion object
}
