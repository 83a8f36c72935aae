/*
 * Mutable lane description: direction strings, an active flag and an optional active direction.
 */
package uniffi.mapmap

data class LaneGuidance (
    var directions: List<kotlin.String>, 
    var active: kotlin.Boolean, 
    var activeDirection: kotlin.String?
) {
    companion object
}
