/*
 * Returns the available territories as key/value maps from the core's territory service.
 */
package expo.modules.mapmapreactnative

import expo.modules.mapmapreactnative.MapmapReactNativeModule.CoreState

internal suspend fun listTerritoriesAction(state: CoreState): List<Map<String, Any?>> =
    state.territories.listAvailable()
