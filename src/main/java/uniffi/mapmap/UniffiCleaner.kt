/*
 * An interface, so that a cleaner back end such as the JNA one can sit behind UniffiLib.CLEANER.
 */
package uniffi.mapmap

/**
 * Runs a clean-up task once a registered value becomes unreachable, or earlier through clean().
 */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object
}
