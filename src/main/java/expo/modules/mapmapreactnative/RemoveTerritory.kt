/*
 * Deletes one territory id from the core state's territory collection.
 */
package expo.modules.mapmapreactnative

internal suspend fun removeTerritory(state: MapmapReactNativeModule.CoreState, territoryId: String) {
    state.territories.remove(territoryId)
}
