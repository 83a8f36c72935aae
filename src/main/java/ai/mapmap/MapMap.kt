package ai.mapmap

import uniffi.mapmap.AdrProfile
import uniffi.mapmap.GuidanceConfig
import uniffi.mapmap.uniffiEnsureInitialized

/**
 * Facade over the Android-relevant subset of the MapMap core: configuration defaults and a
 * process-level hook for loading the native library.
 */
public object MapMap {
    /**
     * Initialise the native library eagerly, so the loading cost is not paid on the first core call.
     */
    public fun ensureLoaded(): Unit = uniffiEnsureInitialized()

    /** Guidance configuration with every field left at its default. */
    public fun defaultGuidanceConfig(): GuidanceConfig = GuidanceConfig()

    /** Vehicle profile with every field left at its default. */
    public fun defaultAdrProfile(): AdrProfile = AdrProfile()
}
