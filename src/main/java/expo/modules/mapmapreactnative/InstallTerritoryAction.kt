/*
 * Installs a territory by delegating to the core state's territory service.
 */
package expo.modules.mapmapreactnative

import expo.modules.mapmapreactnative.MapmapReactNativeModule.CoreState

internal suspend fun installTerritoryAction(state: CoreState, territoryId: String) {
    state.territories.install(territoryId)
}
