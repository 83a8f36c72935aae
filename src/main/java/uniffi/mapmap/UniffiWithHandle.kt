package uniffi.mapmap

/**
 * Declares no members, so it holds no state or behaviour.
 */
internal object UniffiWithHandle
