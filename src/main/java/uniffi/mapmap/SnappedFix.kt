package uniffi.mapmap

/** 一条吸附后的端侧点。 */
data class SnappedFix(
    /** 纬度 */
    var lat: Double,
    /** 经度 */
    var lon: Double,
    /** 航向角（度），可为 null */
    var courseDeg: Double?,
) {
    /**
     * Coordinates are in degrees; the empty companion is there to host extension functions.
     */
    companion object
}
