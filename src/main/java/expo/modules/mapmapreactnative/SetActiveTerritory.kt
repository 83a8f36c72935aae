/*
 * Marks the given territory id as active in the core state's territory collection.
 */
package expo.modules.mapmapreactnative

internal suspend fun setActiveTerritory(state: MapmapReactNativeModule.CoreState, territoryId: String) {
    state.territories.setActive(territoryId)
}
