package uniffi.mapmap

/**
 * The layers a territory package holds; Extra names any other layer.
 */
sealed class MapLayerKind {
    object ValhallaTiles : MapLayerKind()

    object Pmtiles : MapLayerKind()

    object GeocodeIndex : MapLayerKind()

    object PoiSidecar : MapLayerKind()

    data class Extra(
        val `name`: kotlin.String
    ) : MapLayerKind() {
        companion object
    }

    companion object
}
