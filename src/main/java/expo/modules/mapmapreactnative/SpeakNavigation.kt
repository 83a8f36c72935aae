/*
 * Runs the module's speak action on the main dispatcher, passing the text, volume and speaker flag
 * through unchanged.
 */
package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun speakNavigation(module: MapmapReactNativeModule, text: String, volume: Double, forceSpeaker: Boolean) {
    withContext(Dispatchers.Main) {
        module.speakAction(text, volume, forceSpeaker)
    }
}
