/*
 * Stops navigation speech if an instance exists and does nothing otherwise.
 */
package expo.modules.mapmapreactnative

internal suspend fun MapmapReactNativeModule.stopSpeechAction() {
    navSpeechInstance?.stop()
}
