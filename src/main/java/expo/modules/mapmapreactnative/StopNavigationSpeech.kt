package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns whatever stopSpeechAction yields, computed on the main thread.
 */
internal suspend fun stopNavigationSpeech(module: MapmapReactNativeModule) =
    withContext(Dispatchers.Main) {
        module.stopSpeechAction()
    }
