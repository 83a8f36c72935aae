/*
 * Reads the style string for a territory and theme from the store. Thrown errors go through
 * rethrowIfCancellation and are then wrapped by asBridgeException.
 */
package expo.modules.mapmapreactnative

import uniffi.mapmap.StyleTheme

internal suspend fun territoryStyle(state: MapmapReactNativeModule.CoreState, territoryId: String, styleTheme: StyleTheme): String =
    try {
        state.store.territoryStyle(territoryId, styleTheme)
    } catch (e: Throwable) {
        rethrowIfCancellation(e)
        throw asBridgeException(e)
    }
