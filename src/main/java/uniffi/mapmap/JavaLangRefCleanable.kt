package uniffi.mapmap

/**
 * Wraps a java.lang.ref.Cleaner registration; clean() runs its task at most once.
 */
internal class JavaLangRefCleanable(
    private val cleanable: java.lang.ref.Cleaner.Cleanable,
) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}
