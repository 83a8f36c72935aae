/*
 * Clamps the volume to 0..1 before storing it as a Float, so 1.5 becomes 1.0, then emits the voice
 * state.
 */
package expo.modules.mapmapreactnative

internal fun setVoiceVolume(module: MapmapReactNativeModule, volume: Double) {
    val core = module.requireCore()
    core.voice.volume = volume.coerceIn(0.0, 1.0).toFloat()
    module.emitVoiceState(core)
}
