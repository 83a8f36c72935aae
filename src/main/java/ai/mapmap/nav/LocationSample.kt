package ai.mapmap.nav

/**
 * One location fix fed into the guidance engine.
 */
data class LocationSample(
    val lat: Double,
    val lon: Double,
    val timestampMs: Long,
    val speedMps: Double? = null,
    val bearingDeg: Double? = null,
    val horizontalAccuracyM: Double? = null,
)
