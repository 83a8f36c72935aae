package expo.modules.mapmapreactnative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniffi.mapmap.StyleTheme

/** The style JSON of the installed territory `territoryId` in `theme`. */
internal suspend fun MapmapReactNativeModule.getTerritoryStyle(
  territoryId: String,
  theme: String,
): String {
  val state = requireCore()
  // Matching is exact and case-sensitive. An unknown theme fails before the install check, so it
  // is reported even for territories that are not installed.
  val styleTheme = when (theme) {
    "light" -> StyleTheme.LIGHT
    "dark" -> StyleTheme.DARK
    else ->
      throw BridgeException("E_INTERNAL", "theme must be \"light\" or \"dark\", got \"$theme\"")
  }
  if (!state.territories.isInstalled(territoryId)) {
    throw BridgeException("E_TERRITORY_NOT_FOUND", "territory \"$territoryId\" is not installed")
  }
  // Run off the JS thread on the IO dispatcher.
  return withContext(Dispatchers.IO) { territoryStyle(state, territoryId, styleTheme) }
}
