package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapmapReactNativeModuleDefinitionLambda18InlinedCoroutine31(module: MapmapReactNativeModule, packId: String, value: Double, enabled: Boolean) {
    // Runs on the main thread; the caller suspends until it finishes.
    withContext(Dispatchers.Main) {
        module.speakAction(packId, value, enabled)
    }
}
