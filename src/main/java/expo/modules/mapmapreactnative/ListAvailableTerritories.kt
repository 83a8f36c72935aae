/*
 * Gets the core first, then returns the result of the list-territories action, which runs on the
 * IO dispatcher.
 */
package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun listAvailableTerritories(module: MapmapReactNativeModule): Any? {
    val core = module.requireCore()
    return withContext(Dispatchers.IO) {
        listTerritoriesAction(core)
    }
}
