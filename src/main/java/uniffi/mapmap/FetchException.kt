package uniffi.mapmap

/**
 * The error a LayerFetcher reports; Transport carries only a message.
 */
sealed class FetchException : kotlin.Exception() {
    class Transport(
        override val message: String,
    ) : FetchException()

    /**
     * The companion is the handler passed as FetchException to uniffiRustCallWithError, so
     * native errors are decoded here.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<FetchException> {
        override fun lift(error_buf: RustBuffer.ByValue): FetchException = FfiConverterTypeFetchError.lift(error_buf)
    }
}
