/*
 * A mutable record holding a lane's active flag, its directions and an optional active direction.
 */
package uniffi.ferrostar

data class LaneInfo (
    var `active`: kotlin.Boolean, 
    var `directions`: List<kotlin.String>, 
    var `activeDirection`: kotlin.String?
) {
    companion object
}
