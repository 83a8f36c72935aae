/*
 * Backs UniffiCleaner with a JDK Cleaner, whose own thread runs each task once its value becomes
 * unreachable.
 */
package uniffi.mapmap

/**
 * UniffiCleaner implementation using the Java.lang.ref.Cleaner
 */
internal class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
