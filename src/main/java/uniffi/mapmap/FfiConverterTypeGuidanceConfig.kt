/*
 * Writes GuidanceConfig's five fields one after another, with no tags or lengths, and reads them
 * back positionally into the constructor.
 */
package uniffi.mapmap

import java.nio.ByteBuffer

public object FfiConverterTypeGuidanceConfig: FfiConverterRustBuffer<GuidanceConfig> {
    override fun read(buf: ByteBuffer): GuidanceConfig {
        
        // Arguments are consumed in buffer order, so they must line up with the constructor's
        // parameter order and with write below: two UShorts, a Double, a Boolean, then a Double.
        return GuidanceConfig(
            FfiConverterUShort.read(buf),
            FfiConverterUShort.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterDouble.read(buf),
        )
    }

    /**
     * The size is just the sum of the five field sizes, since nothing else is written.
     */
    override fun allocationSize(value: GuidanceConfig) = (
            FfiConverterUShort.allocationSize(value.`stepAdvanceDistanceM`) +
            FfiConverterUShort.allocationSize(value.`minimumHorizontalAccuracyM`) +
            FfiConverterDouble.allocationSize(value.`routeDeviationThresholdM`) +
            FfiConverterBoolean.allocationSize(value.`snapCourseToRoute`) +
            FfiConverterDouble.allocationSize(value.`waypointAdvanceRangeM`)
    )

    override fun write(value: GuidanceConfig, buf: ByteBuffer) {
        FfiConverterUShort.write(value.`stepAdvanceDistanceM`, buf)
        FfiConverterUShort.write(value.`minimumHorizontalAccuracyM`, buf)
        FfiConverterDouble.write(value.`routeDeviationThresholdM`, buf)
        FfiConverterBoolean.write(value.`snapCourseToRoute`, buf)
        FfiConverterDouble.write(value.`waypointAdvanceRangeM`, buf)
    }
}
