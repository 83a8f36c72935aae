package expo.modules.mapmapreactnative

/** Stop the active guidance session. */
internal suspend fun MapmapReactNativeModule.stopGuidance() {
  val state = requireCore()
  state.guidance.stop()
  // Emitted after stopping, so listeners see the voice state after the stop.
  emitVoiceState(state)
}
