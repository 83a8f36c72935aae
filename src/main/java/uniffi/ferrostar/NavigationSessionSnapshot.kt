package uniffi.ferrostar

import java.util.Date

/**
 * Captures the essential state of an in-flight navigation session.
 */
data class NavigationSessionSnapshot (
    /**
     * When the snapshot was saved.
     *
     * This can be useful to determine the staleness of the snapshot.
     */
    var `savedAt`: Date, 
    /**
     * The active route.
     */
    var `route`: Route, 
    /**
     * The current trip state.
     */
    var `tripState`: TripState?
) {
    /**
     * The empty companion lets callers attach extension functions to the type itself.
     */
    companion object
}
