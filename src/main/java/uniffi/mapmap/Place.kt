package uniffi.mapmap

/**
 * One place result. Address parts and the distance are null when absent.
 */
data class Place (
    var `id`: kotlin.String, 
    var `kind`: PlaceKind, 
    var `name`: kotlin.String, 
    var `housenumber`: kotlin.String?, 
    var `street`: kotlin.String?, 
    var `locality`: kotlin.String?, 
    var `region`: kotlin.String?, 
    var `postcode`: kotlin.String?, 
    var `countryCode`: kotlin.String, 
    var `lat`: kotlin.Double, 
    var `lon`: kotlin.Double, 
    var `categories`: List<kotlin.String>, 
    var `importance`: kotlin.Float, 
    var `distanceM`: kotlin.Double?
) {
    /**
     * Left empty for extensions on Place.Companion. Every field is var, so changing one after a
     * Place enters a hash set changes its hashCode.
     */
    companion object
}
