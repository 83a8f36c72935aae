/*
 * Speed limit modeled as a sealed choice: a known km/h value, unlimited, or unannotated.
 */
package uniffi.mapmap

sealed class SpeedLimit {

    /** 已标注限速：限速 km/h。 */
    data class Known(
        val `kmh`: Double
    ) : SpeedLimit() {
        companion object
    }
    /**
     * No limit applies; distinct from Unknown.
     */
    object Unlimited : SpeedLimit()
    /** 未标注 */
    object Unknown : SpeedLimit()

    companion object
}
