/*
 * Speaks text through the navigation speech instance, narrowing the volume from Double to Float.
 */
package expo.modules.mapmapreactnative

internal suspend fun MapmapReactNativeModule.speakAction(text: String, volume: Double, forceSpeaker: Boolean) {
    navSpeech(requireAppContext()).speak(text, volume = volume.toFloat(), forceSpeaker = forceSpeaker)
}
