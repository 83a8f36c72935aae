/*
 * Summary of one installed territory slice: identity, version, data timestamp,
 * west/south/east/north bounds, total bytes, path and active flag.
 */
package uniffi.mapmap

/** 已安装切片摘要。 */
data class TerritoryInfo(
    var territoryId: String,
    var displayName: String,
    var version: String,
    /** 该切片的数据时间戳字符串 */
    var dataTimestamp: String,
    var west: Double,
    var south: Double,
    var east: Double,
    var north: Double,
    var totalBytes: ULong,
    var path: String,
    var active: Boolean,
) {
    companion object
}
