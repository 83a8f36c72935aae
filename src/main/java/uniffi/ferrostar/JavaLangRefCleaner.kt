package uniffi.ferrostar

import java.lang.ref.Cleaner

// Implements the Cleaner interface using the java.lang.ref.Cleaner class.
internal class JavaLangRefCleaner : UniffiCleaner {
    val cleaner: Cleaner = Cleaner.create()

    /**
     * The cleanup task must not reference value. Otherwise value never becomes unreachable and the
     * task never runs.
     */
    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable = JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
