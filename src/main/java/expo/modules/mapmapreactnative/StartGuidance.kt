package expo.modules.mapmapreactnative

/** Begin guiding along `routeIndex` of the last routes from `computeRoute`. */
internal fun MapmapReactNativeModule.startGuidance(options: GuidanceOptionsRecord) {
  val state = requireCore()
  // Any index outside lastRoutes fails, including negative ones. computeRoute stores a single
  // route at index 0.
  val route = state.lastRoutes.getOrNull(options.routeIndex) ?: throw BridgeException(
    "E_INTERNAL",
    "routeIndex ${options.routeIndex} is not a route from the last " +
      "computeRoute() (${state.lastRoutes.size} available)",
  )
  state.guidance.start(route, options.source)
  // Publish the current voice state.
  emitVoiceState(state)
}
