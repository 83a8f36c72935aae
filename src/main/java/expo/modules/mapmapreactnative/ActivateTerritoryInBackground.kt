/*
 * Makes a territory active from a bridge call: the first argument is cast to the territory id,
 * core state is required, and the switch itself runs on the IO dispatcher.
 */
package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun activateTerritoryInBackground(
    module: MapmapReactNativeModule,
    args: Array<Any?>,
) {
    // Throws if the array is empty or its first element is not a String.
    val territoryId = args[0] as String
    val state = module.requireCore()
    withContext(Dispatchers.IO) {
        setActiveTerritory(state, territoryId)
    }
}
