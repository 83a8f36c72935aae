package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MapmapReactNativeModuleDefinitionLambda18InlinedCoroutine7(module: MapmapReactNativeModule, packId: String) {
    // The core is looked up first; only the work moves to IO.
    val core = module.requireCore()
    withContext(Dispatchers.IO) {
        installTerritoryAction(core, packId)
    }
}
