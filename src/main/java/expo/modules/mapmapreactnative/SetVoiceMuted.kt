package expo.modules.mapmapreactnative

/** Mute or unmute the voice prompter itself. */
internal fun MapmapReactNativeModule.setVoiceMuted(muted: Boolean) {
  val state = requireCore()
  state.voice.setMuted(muted)
  // Emitted after the change, so listeners see the new muted flag.
  emitVoiceState(state)
}
