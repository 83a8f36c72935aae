/*
 * Mutable reroute thresholds; a no-argument instance gets 3, 5.0, 10.0 and enabled true.
 */
package uniffi.mapmap

data class RerouteConfig (
    var `minConsecutiveOffrouteFixes`: kotlin.UInt = 3u, 
    var `minOffrouteDurationS`: kotlin.Double = 5.0, 
    var `minIntervalBetweenReroutesS`: kotlin.Double = 10.0, 
    var `enabled`: kotlin.Boolean = true
) {
    

    companion object
}
