// Stand-in for the Expo host (outside code that cannot be had): what a module sees of its host.
package expo.modules.kotlin

import android.content.Context

/** The host's side of a module: the Android context and where the module's events go. */
class AppContext(
    val reactContext: Context?,
    internal val onEvent: (name: String, body: Map<String, Any?>) -> Unit,
)
