package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun initializeCoreOnce(module: MapmapReactNativeModule, apiKey: String, gatewayBaseUrl: String?) {
    // The mutex makes sure the core is created only once, even with concurrent calls.
    module.initMutex.withLock {
        // Checked again under the lock, so a caller that waited returns here without creating a
        // second core.
        if (module.core != null) return
        val applicationContext = module.appContext.reactContext?.applicationContext
            ?: throw BridgeException("E_INIT_FAILED", "Android application context unavailable")
        // Creation runs on IO while the lock is still held.
        withContext(Dispatchers.IO) {
            module.initializeCore(gatewayBaseUrl, apiKey, applicationContext)
        }
    }
}
