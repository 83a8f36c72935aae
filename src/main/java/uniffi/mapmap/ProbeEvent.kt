/*
 * Defines a closed set of two immutable probe events, each holding only bucketed labels or plain
 * numbers.
 */
package uniffi.mapmap

sealed class ProbeEvent {
    /**
     * Keeps copy() at the same visibility as the constructor.
     */
    @kotlin.ConsistentCopyVisibility
    data class OffRoute(
        val todBucket: kotlin.String, 
    val deviationBandM: kotlin.UInt
    ) : ProbeEvent() {
        companion object
    }
    @kotlin.ConsistentCopyVisibility
    data class EtaOutcome(
        val predictedS: kotlin.Double, 
    val actualS: kotlin.Double, 
    val routeLenKmBucket: kotlin.String
    ) : ProbeEvent() {
        companion object
    }

    companion object
}
