/*
 * A mutable coordinate pair, compared and hashed by value as a data class.
 */
package uniffi.mapmap

/**
 * One coordinate in degrees, latitude first.
 */
data class RoutePoint (
    var `lat`: kotlin.Double, 
    var `lon`: kotlin.Double
) {
    companion object
}
