/*
 * Returns the core's installed territories, queried in the caller's coroutine context without
 * switching dispatchers.
 */
package expo.modules.mapmapreactnative

internal suspend fun listInstalledTerritories(module: MapmapReactNativeModule) =
    module.requireCore().territories.listInstalled()
