package uniffi.mapmap

/**
 * A newer build of an installed territory: its version, the layers that change and their total
 * download size, with the signed manifest that applyUpdate takes.
 */
data class AvailableUpdate (
    var `version`: kotlin.String, 
    var `changedLayers`: List<ChangedLayer>, 
    var `downloadBytes`: kotlin.ULong, 
    var `manifestJson`: kotlin.String, 
    var `manifestSig`: kotlin.String
) {
    companion object
}
