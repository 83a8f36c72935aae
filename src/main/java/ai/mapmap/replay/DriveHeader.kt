package ai.mapmap.replay

/** Metadata carried by the first non-empty line of a replay corpus. */
data class DriveHeader(
    val formatVersion: Int,
    val name: String,
    val description: String,
    val routeFixture: String,
    val seed: Long,
)
