package expo.modules.mapmapreactnative

/**
 * Runs listInstalled on the calling coroutine's context, without switching dispatchers.
 */
internal suspend fun MapmapReactNativeModuleDefinitionLambda18InlinedCoroutine5(module: MapmapReactNativeModule) =
    module.requireCore().territories.listInstalled()
