package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refreshes the core state against the base URL passed as the first argument,
 * running the work on the IO dispatcher.
 */
internal suspend fun MapmapReactNativeModule.refreshCoreStateInBackground(args: Array<Any?>): Unit {
    val baseUrl = args[0] as String
    // The core is obtained before switching dispatchers; only the refresh itself runs on IO.
    val state = requireCore()
    withContext(Dispatchers.IO) { refreshCoreState(state, baseUrl) }
}

/** Re-reads the installed territories from disk; the gateway at [baseUrl] is not contacted. */
internal suspend fun refreshCoreState(state: MapmapReactNativeModule.CoreState, baseUrl: String) {
    state.store.refresh()
}
