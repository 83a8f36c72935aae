package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MapmapReactNativeModuleDefinitionLambda18InlinedCoroutine4(module: MapmapReactNativeModule): Any? {
    // requireCore runs on the calling dispatcher, before the switch to IO.
    val core = module.requireCore()
    return withContext(Dispatchers.IO) {
        mapmapReactNativeModuleDefinition1_2_1(core)
    }
}
