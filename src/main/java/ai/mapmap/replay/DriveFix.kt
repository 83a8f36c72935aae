package ai.mapmap.replay

/** A single timestamped GPS fix in a replay corpus. */
data class DriveFix(
    val tMs: Long,
    val lat: Double,
    val lon: Double,
    val speedMps: Double?,
    val bearingDeg: Double?,
    val horizontalAccuracyM: Double?,
)
