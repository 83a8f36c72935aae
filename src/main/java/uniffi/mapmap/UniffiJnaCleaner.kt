/*
 * Backs UniffiCleaner with JNA's cleaner, wrapping each registration's cleanable so that callers
 * see only UniffiCleaner.Cleanable.
 */
package uniffi.mapmap

import com.sun.jna.internal.Cleaner

/**
 * UniffiCleaner implementation using JNA's cleaner, for runtimes without java.lang.ref.Cleaner.
 */
internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = Cleaner.getCleaner()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        UniffiJnaCleanable(cleaner.register(value, cleanUpTask))
}
