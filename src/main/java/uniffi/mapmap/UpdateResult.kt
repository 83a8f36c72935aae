package uniffi.mapmap

// The outcome of a completed update.
data class UpdateResult(
    var territory: TerritoryInfo, 
    var previousVersion: kotlin.String, 
    var layersFetched: kotlin.UInt, 
    var bytesDownloaded: kotlin.ULong
) {
    /**
     * Empty companion object, so extensions can be attached through UpdateResult.Companion.
     */
    companion object
}
