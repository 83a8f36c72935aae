/*
 * Sealed reason type whose only variant, OffRoute, carries a deviation value.
 */
package uniffi.mapmap

sealed class RerouteReason {
    @kotlin.ConsistentCopyVisibility
    data class OffRoute(
        val deviationM: kotlin.Double
    ) : RerouteReason() {
        companion object
    }

    companion object
}
