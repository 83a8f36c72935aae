package uniffi.mapmap

/**
 * One layer an update replaces: its kind, its path in the package and its size in bytes.
 */
data class ChangedLayer (
    var `kind`: kotlin.String, 
    var `path`: kotlin.String, 
    var `bytes`: kotlin.ULong
) {
    companion object
}
