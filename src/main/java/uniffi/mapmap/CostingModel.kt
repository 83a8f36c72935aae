package uniffi.mapmap

/**
 * Wire values are ordinal + 1, so the order of the entries is the order the core uses.
 */
enum class CostingModel {
    AUTO,
    BICYCLE,
    PEDESTRIAN,
    TRUCK;
    companion object
}
