package uniffi.ferrostar

/**
 * Errors in the bindings code that are considered internal, and which method callers can not reasonably
 * be expected to handle.
 */
class InternalException(message: String) : Exception(message)
