/*
 * Four-case sealed state: three singleton objects, while OffRouteSuspected carries a count that
 * its equality compares.
 */
package uniffi.mapmap

sealed class RerouteState {
    object Monitoring : RerouteState()
    
    @kotlin.ConsistentCopyVisibility
    data class OffRouteSuspected(
        val count: kotlin.UInt
    ) : RerouteState() {
        companion object
    }

    object RerouteNeeded : RerouteState()
    
    object CoolingDown : RerouteState()
    
    companion object
}
