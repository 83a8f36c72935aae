package uniffi.mapmap

// Exception to use if we hit some unexpected condition
class InternalException(message: String) : kotlin.Exception(message)
