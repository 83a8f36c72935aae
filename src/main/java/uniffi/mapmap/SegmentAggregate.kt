package uniffi.mapmap

/**
 * 分段聚合（输出）：某行程段 × 时段桶的汇总。
 */
data class SegmentAggregate(
    var stepIndex: UInt,
    /** 时段桶 */
    var todBucket: String,
    var observations: UInt,
    var meanSpeedKmh: Double,
    /** 第 85 百分位车速 */
    var p85SpeedKmh: Double,
    var stoppedS: Double,
    /** 与限速之差，可为 null */
    var limitDeltaKmh: Double?,
) {
    /**
     * Speed fields are km/h; the empty companion is there to host extension functions.
     */
    companion object
}
