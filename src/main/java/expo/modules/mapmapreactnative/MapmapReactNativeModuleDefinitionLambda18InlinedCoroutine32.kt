package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns whatever mapmapReactNativeModuleDefinition1_15_1 yields, computed on the main thread.
 */
private suspend fun MapmapReactNativeModuleDefinitionLambda18InlinedCoroutine32(module: MapmapReactNativeModule) =
    withContext(Dispatchers.Main) {
        mapmapReactNativeModuleDefinition1_15_1(module)
    }
