package uniffi.mapmap

import com.sun.jna.internal.Cleaner

/**
 * Adapts a JNA cleanable to UniffiCleaner.Cleanable by forwarding clean().
 */
internal class UniffiJnaCleanable(
    private val cleanable: Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
