package uniffi.mapmap

/**
 * Each variant carries only the message decoded from the native error; no other fields are kept.
 */
sealed class NavCoreException : kotlin.Exception() {
    // Each variant is a nested class
    // Flat enums carries a string error message, so no special implementation is necessary.
    class Guidance(
        override val message: String,
    ) : NavCoreException()

    class InvalidArgument(
        override val message: String,
    ) : NavCoreException()

    class Routing(
        override val message: String,
    ) : NavCoreException()

    class Search(
        override val message: String,
    ) : NavCoreException()

    class Territory(
        override val message: String,
    ) : NavCoreException()

    class Verification(
        override val message: String,
    ) : NavCoreException()

    /**
     * The companion is the handler passed as NavCoreException to uniffiRustCallWithError, so
     * native errors are decoded here.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<NavCoreException> {
        override fun lift(error_buf: RustBuffer.ByValue): NavCoreException = FfiConverterTypeNavCoreError.lift(error_buf)
    }
}
