package uniffi.ferrostar

/**
 * Public state of location simulation.
 *
 * This type is public to enable introspection. It can, for example, be used for
 * visualizing the simulation state for debugging, optionally in combination with
 * a route. If you simply want location updates, they are emitted as a side effect
 * of calling [`advance`].
 */
data class LocationSimulationState (
    /**
     * The last location provided by the location provider.
     */
    var `currentLocation`: UserLocation, 
    /**
     * The remaining locations the simulation will offer.
     */
    var `remainingLocations`: List<GeographicCoordinate>, 
    /**
     * The bias to apply to location movement
     */
    var `bias`: LocationBias
) {
    /**
     * Data-class equality compares the whole remainingLocations list, so its cost grows with the
     * number of locations left.
     */
    companion object
}
