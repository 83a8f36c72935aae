/*
 * Holds the settings that ProbeCollector's constructor lowers and passes on; with every default,
 * enabled is false.
 */
package uniffi.mapmap

data class ProbeConfig (
    var `enabled`: kotlin.Boolean = false, 
    var `tripEndSuppressionM`: kotlin.Double = 500.0, 
    var `minSegmentObservations`: kotlin.UInt = 1u, 
    var `timeBucketMinutes`: kotlin.UInt = 5u, 
    var `odCellPrecision`: kotlin.UByte = 5u, 
    var `collectOd`: kotlin.Boolean = true
) {
    companion object
}
