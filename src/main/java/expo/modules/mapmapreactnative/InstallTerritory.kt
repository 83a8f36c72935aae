/*
 * Gets the core before leaving the caller's context, then runs the territory install action on the
 * IO dispatcher.
 */
package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun installTerritory(module: MapmapReactNativeModule, territoryId: String) {
    val core = module.requireCore()
    withContext(Dispatchers.IO) {
        installTerritoryAction(core, territoryId)
    }
}
