package uniffi.ferrostar

/**
 * This error occurs in a constructor.
 */
sealed class InstantiationException : Exception() {
    /**
     * Options passed as JSON could not be parsed.
     */
    class OptionsJsonParseException : InstantiationException() {
        override val message
            get() = ""
    }

    /**
     * The companion implements the handler, so this class name can be passed wherever a handler is
     * expected. lift decodes the error buffer into an instance.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<InstantiationException> {
        override fun lift(error_buf: RustBuffer.ByValue): InstantiationException = FfiConverterTypeInstantiationError.lift(error_buf)
    }
}
