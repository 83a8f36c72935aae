/*
 * A mutable profile of vehicle size, weight, axles, hazmat flag and tunnel code. Every field has a
 * default, and the axle and tunnel fields stay null unless set.
 */
package uniffi.mapmap

data class AdrProfile (
    var `heightM`: kotlin.Double = 4.0, 
    var `widthM`: kotlin.Double = 2.55, 
    var `lengthM`: kotlin.Double = 16.5, 
    var `grossWeightT`: kotlin.Double = 40.0, 
    var `axleLoadT`: kotlin.Double? = null, 
    var `axleCount`: kotlin.UInt? = null, 
    var `hazmat`: kotlin.Boolean = false, 
    var `tunnelCode`: AdrTunnelCode? = null) {
    companion object
}
