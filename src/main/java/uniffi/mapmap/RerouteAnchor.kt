/*
 * Holds a mutable position plus a course that may be null.
 */
package uniffi.mapmap

data class RerouteAnchor (
    var `lat`: kotlin.Double, 
    var `lon`: kotlin.Double, 
    var `courseDeg`: kotlin.Double?
) {
    

    companion object
}
